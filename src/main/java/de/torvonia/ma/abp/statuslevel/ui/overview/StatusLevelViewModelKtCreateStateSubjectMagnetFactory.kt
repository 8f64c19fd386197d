/*
 * Magnet factory that creates a new state subject seeded with Initialising, so observers get a
 * state before loading ends; getLimit returns "fragment".
 */
package de.torvonia.ma.abp.statuslevel.ui.overview

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StatusLevelViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
   override fun create(scope: Scope): Any {
    return BehaviorSubject.createDefault<StatusLevelViewState>(StatusLevelViewState.Initialising)
   }

   override fun getLimit(): String {
    return "fragment"
   }
}
