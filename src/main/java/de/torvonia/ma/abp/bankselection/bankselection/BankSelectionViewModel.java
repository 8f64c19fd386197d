/*
 * Abstract ViewModel for bank selection: it accepts actions and exposes separate state and effect
 * streams.
 */
package de.torvonia.ma.abp.bankselection.bankselection;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class BankSelectionViewModel extends ViewModel {

  public abstract Completable onAction(BankSelectionViewAction action);

  public abstract Observable<BankSelectionViewState> observeState();

  public abstract Observable<BankSelectionViewEffect> observeEffects();
}
