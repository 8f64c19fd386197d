/*
 * Magnet factory that builds a new BehaviorSubject already holding Initialized, so a subscriber
 * receives a state at once. getLimit reports the fragment limit that Magnet uses for scoping.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class SplashScreenViewModelKtCreateStateSubjectMagnetFactory :
    InstanceFactory<BehaviorSubject<SplashScreenViewState>>() {
    override fun create(scope: Scope): BehaviorSubject<SplashScreenViewState> {
        return BehaviorSubject.createDefault(SplashScreenViewState.Initialized)
    }

    override fun getLimit(): String {
        return "fragment"
    }
}
