/*
 * Provides a JavaNetCookieJar backed by a new CookieManager that accepts all cookies and, with a
 * null store argument, keeps them in the default in-memory store. Each create call gives a
 * separate jar with its own cookies.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.okhttp

import java.net.CookieManager
import java.net.CookiePolicy

import magnet.Scope
import magnet.internal.InstanceFactory

import okhttp3.JavaNetCookieJar

class StaticProvisionKtProvideCookieJarMagnetFactory : InstanceFactory<JavaNetCookieJar>() {
  companion object {
    @JvmStatic
    fun getType(): Class<JavaNetCookieJar> = JavaNetCookieJar::class.java
  }

  override fun create(scope: Scope): JavaNetCookieJar {
    val cookieManager = CookieManager(null, CookiePolicy.ACCEPT_ALL)
    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL)
    return JavaNetCookieJar(cookieManager)
  }
}
