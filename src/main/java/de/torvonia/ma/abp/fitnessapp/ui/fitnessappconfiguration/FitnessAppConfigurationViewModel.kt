package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable

/** The tracker configuration screen's view model, as its fragment uses it. */
abstract class FitnessAppConfigurationViewModel : ViewModel() {

    abstract fun observeState(): Observable<FitnessAppConfigurationViewState>

    abstract fun observeEffects(): Observable<FitnessAppConfigurationViewEffect>

    abstract fun onAction(action: FitnessAppConfigurationViewAction): Completable
}
