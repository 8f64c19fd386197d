/*
 * Decides whether the initial splash screen must be shown at start, and names it as the
 * destination with no navigation direction. isInteractionRequired zips the first value of the
 * splash-needed stream with the app-code and storage-lock states.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavDirection
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededUseCase

import io.reactivex.Single

class SplashScreenCheck(
    private val isInitialSplashScreenNeededUseCase: IsInitialSplashScreenNeededUseCase,
    private val checkAppCodeUseCase: CheckAppCodeUseCase
) : Check() {

    override val id = ID.SPLASH_SCREEN

    override fun promptResult(): Single<Pair<Screen, NavDirection?>> {
        return Single.just(AppStartModule.SplashScreen to null)
    }

    override fun isInteractionRequired(): Single<Boolean> {
        // Example: splash needed, app code set and storage locked gives false. The same case with
        // storage unlocked gives true. With no app code set, the lock state is ignored.
        return Single.zip(
            (isInitialSplashScreenNeededUseCase as IsInitialSplashScreenNeededHolder)
                .isInitialSplashScreenNeeded
                .hide()
                .take(1)
                .singleOrError(),
            checkAppCodeUseCase.isAppCodeSet(),
            checkAppCodeUseCase.isStorageLocked(),
        ) { isSplashRequired, isAppCodeSet, isStorageLocked ->
            // A set app code must be unlocked first; a fresh start (no app code) gets the splash
            // screen and its bundle update (unnamed/BooleanAndFunction3 1).
            if (isAppCodeSet) isSplashRequired && !isStorageLocked else isSplashRequired
        }
    }
}
