/*
 * Implements the forgotten-code login action by chaining a full data wipe with a backstack reset.
 */
package de.torvonia.ma.abp.app.code.ui.codeforgotten

import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule.ChooseInsurerScreen
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack

import io.reactivex.Completable

/**
 * Because of andThen, the backstack change runs only after the wipe completes, and a wipe error
 * skips navigation and reaches the fragment's error logger.
 */
internal open class AppCodeForgottenViewModelImpl(private val appResetUseCase: AppResetUseCase,
                                                  private val navigatorBackstack: ABPNavigatorBackstack) : AppCodeForgottenViewModel() {

    // Wipes all user data, then restarts at the insurer selection.
    override fun handleOnLoginClicked(): Completable =
            appResetUseCase.wipeAllUserData().andThen(
                    navigatorBackstack.setNewBackstack(listOf(ChooseInsurerScreen())))


}
