/*
 * Shares one BehaviorSubject flag. setInitialSplashScreenNeeded pushes a new value that current
 * and later subscribers receive.
 */
package de.torvonia.ma.abp.customization.usecase

import io.reactivex.subjects.BehaviorSubject

class IsInitialSplashScreenNeededHolder(val isInitialSplashScreenNeeded: BehaviorSubject<Boolean>) :
    IsInitialSplashScreenNeededUseCase, SetInitialSplashScreenNeededUseCase {
    fun setInitialSplashScreenNeeded(needed: Boolean) = isInitialSplashScreenNeeded.onNext(needed)
}
