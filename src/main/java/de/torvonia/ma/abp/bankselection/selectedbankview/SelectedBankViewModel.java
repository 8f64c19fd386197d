/*
 * Declares the selected-bank screen's view model contract: actions go in through onAction as
 * Completables, and state and one-off effects come out as separate Observable streams.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class SelectedBankViewModel extends ViewModel {

    public abstract Completable onAction(SelectedBankViewAction action);

    public abstract io.reactivex.Observable<SelectedBankViewState> observeState();

    public abstract io.reactivex.Observable<SelectedBankViewEffect> observeEffects();

}
