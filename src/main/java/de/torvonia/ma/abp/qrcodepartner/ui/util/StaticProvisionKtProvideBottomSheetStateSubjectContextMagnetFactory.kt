/*
 * Magnet factory that provides a BehaviorSubject seeded with the bottom sheet expansion ratio from
 * a string resource, so each new subscriber gets the default ratio at once; getLimit ties it to
 * the QR partner screen scope.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util

import android.content.Context

import de.torvonia.ma.abp.qrcodepartner.ui.R

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class StaticProvisionKtProvideBottomSheetStateSubjectContextMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: Scope): Any {
      val context = (scope as MagnetScope).getSingle(Context::class.java, "")
      val defaultExpansionRatioString = context.resources.getString(R.string.qcpu_bottom_sheet_expansion_ratio)
      // toFloat throws NumberFormatException if the resource text is not a valid number, which
      // fails the injection.
      val defaultExpansionRatio = defaultExpansionRatioString.toFloat()
      val defaultBottomSheetStateSubject = BehaviorSubject.createDefault(defaultExpansionRatio)
      return defaultBottomSheetStateSubject
    }

    override fun getLimit(): String {
      return "SCOPE_QR_PARTNER_SCREEN"
    }
}
