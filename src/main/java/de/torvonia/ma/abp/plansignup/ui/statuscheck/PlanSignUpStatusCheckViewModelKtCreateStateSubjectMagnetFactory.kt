/*
 * Supplies the fragment-scoped view state subject seeded with Initialising, so the view model's
 * checkNotNull reads of its value find one from the start.
 */
package de.torvonia.ma.abp.plansignup.ui.statuscheck

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class PlanSignUpStatusCheckViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
  override fun getLimit(): String? {
    return "fragment"
  }

  override fun create(scope: Scope): Any {
    return BehaviorSubject.createDefault<PlanSignUpStatusCheckViewState>(PlanSignUpStatusCheckViewState.Initialising)
  }
}
