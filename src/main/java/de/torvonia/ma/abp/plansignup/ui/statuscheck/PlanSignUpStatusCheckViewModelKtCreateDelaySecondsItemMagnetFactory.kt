/*
 * Supplies the fragment-scoped poll delay as a Single of 2, so continuePolling waits two seconds
 * between requests; getType registers it under the raw Single type.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import io.reactivex.Single

import magnet.Scope
import magnet.internal.InstanceFactory

class PlanSignUpStatusCheckViewModelKtCreateDelaySecondsItemMagnetFactory : InstanceFactory<Any>() {
  override fun getLimit(): String? {
    return "fragment"
  }

  override fun create(scope: Scope): Any {
    return Single.just(2L)
  }

  companion object {
    @JvmStatic
    fun getType(): Class<*> {
      return Single::class.java
    }
  }
}
