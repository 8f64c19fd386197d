/*
 * Creates a BehaviorSubject<Boolean> seeded with true, so subscribers see true until another value
 * is pushed; the scope is ignored.
 */
package de.torvonia.ma.abp.customization.usecase

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class IsInitialSplashScreenNeededUseCaseKtProvideIsInitialSplashScreenNeededMagnetFactory() :
    InstanceFactory<BehaviorSubject<Boolean>>() {

    override fun create(scope: Scope?): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(true)
    }
}
