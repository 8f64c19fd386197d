/*
 * Magnet factory that builds a Picasso instance from the Application and the
 * PartnerLogoRequestHandler in the scope, so logo requests the handler accepts are loaded through
 * it.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util

import android.app.Application

import com.squareup.picasso.Picasso

import de.torvonia.ma.abp.qrcodepartner.utils.PartnerLogoRequestHandler

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvidePartnerLogoPicassoApplicationRequestHandlerMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: Scope): Any {
      val application = (scope as MagnetScope).getSingle(Application::class.java, "")
      val partnerLogoRequestHandler = scope.getSingle(PartnerLogoRequestHandler::class.java, "")
      // Each create call builds a new Picasso instance.
      return Picasso.Builder(application)
          .addRequestHandler(partnerLogoRequestHandler)
          .build()
    }
}
