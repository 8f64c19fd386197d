/*
 * Supplies the fragment-scoped retry counter starting at 1, which continuePolling increments
 * before each repeated poll.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class PlanSignUpStatusCheckViewModelKtCreateRetryCounterSubjectMagnetFactory : InstanceFactory<Any>() {
  override fun getLimit(): String? {
    return "fragment"
  }

  override fun create(scope: Scope): Any {
    return BehaviorSubject.createDefault<Int>(1)
  }
}
