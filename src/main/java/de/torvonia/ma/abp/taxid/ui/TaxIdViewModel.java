/*
 * The tax id view model contract: actions enter through onAction as a Completable, while
 * observeState streams view states and observeEffects streams view effects.
 */
package de.torvonia.ma.abp.taxid.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class TaxIdViewModel extends ViewModel {
    public abstract Completable onAction(TaxIdViewAction action);

    public abstract io.reactivex.Observable<TaxIdViewState> observeState();

    public abstract io.reactivex.Observable<TaxIdViewEffect> observeEffects();
}
