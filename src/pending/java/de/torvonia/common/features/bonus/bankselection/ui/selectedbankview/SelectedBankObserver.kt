/*
 * On every ON_RESUME of the lifecycle it observes, it checks needsRefresh on the held state and
 * only then dispatches a factory-built resume action to the selected bank view model with the
 * navigator.
 */
package de.torvonia.common.features.bonus.bankselection.ui.selectedbankview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import c1.h3_2

import navigation.ScreenNavigator

internal class SelectedBankObserver(
    private val stateHolder: h3_2<SelectedBankState>,
    private val viewModel: SelectedBankViewModel,
    private val actionFactory: SelectedBankActionFactory,
    private val navigator: ScreenNavigator,
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            if (stateHolder.value.needsRefresh()) {
                // The event carries the bank the view model has selected at resume time.
                val action = SelectedBankResumeEvent(viewModel.selectedBank)
                viewModel.dispatch(actionFactory.create(action), navigator)
            }
        }
    }
}
