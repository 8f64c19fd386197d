/*
 * On every ON_RESUME of the lifecycle it observes, it asks the held state whether a refresh is
 * required and, only then, dispatches a factory-built resume action to the bank selection view
 * model.
 */
package de.torvonia.common.features.bonus.bankselection.ui.bankselection

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import c1.h3_2

import navigation.ScreenNavigator

internal class BankSelectionObserver(
    private val stateHolder: h3_2<BankSelectionState>,
    private val viewModel: BankSelectionViewModel,
    private val actionFactory: BankSelectionActionFactory,
    private val navigator: ScreenNavigator,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (stateHolder.value.isRefreshRequired) {
                // The event captures the view model's current input at the moment of resuming.
                val action = BankSelectionResumeEvent(viewModel.currentInput)
                viewModel.dispatch(actionFactory.create(action), navigator)
            }
        }
    }
}
