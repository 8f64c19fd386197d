package de.torvonia.ma.abp.bankselection.bankselection;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class BankSelectionViewModel extends ViewModel {

  /**
   * Each view action yields a Completable that represents handling that action.
   */
  public abstract Completable onAction(BankSelectionViewAction action);
}
