/*
 * Maps each submitted action to a navigation Completable, which runs when subscribed.
 */
package de.torvonia.ma.abp.app.code.ui.codeinvalidated

import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule.ChooseInsurerScreen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack

import io.reactivex.Completable

internal open class AppCodeInvalidatedViewModelImpl(private val navigatorBackstack: ABPNavigatorBackstack) : AppCodeInvalidatedViewModel() {
    /**
     * The when expression must cover every sealed subclass, so adding an action will not compile
     * until it is handled here.
     */
    override fun submit(action: AppCodeInvalidatedViewAction): Completable =
            when (action) {
                AppCodeInvalidatedViewAction.NavigateToLogin ->
                    navigatorBackstack.setNewBackstack(listOf(ChooseInsurerScreen()))
            }
}
