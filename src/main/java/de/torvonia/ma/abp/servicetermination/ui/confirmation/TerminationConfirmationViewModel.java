/*
 * Contract of the confirmation screen's view model: it takes a termination click through onAction
 * and emits one-off effects through observeEffects, with no state stream.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class TerminationConfirmationViewModel extends ViewModel {
    public abstract Completable onAction(TerminationConfirmationViewAction.ServiceTerminationClicked action);

    public abstract io.reactivex.Observable<TerminationConfirmationViewEffect> observeEffects();
}
