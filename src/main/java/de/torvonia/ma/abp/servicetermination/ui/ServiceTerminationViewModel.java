/*
 * Contract of the service termination screen: actions go in through onAction, while state and
 * one-off popup effects come out as observable streams.
 */
package de.torvonia.ma.abp.servicetermination.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ServiceTerminationViewModel extends ViewModel {
    public abstract Completable onAction(ServiceTerminationViewAction act);

    public abstract io.reactivex.Observable<ServiceTerminationViewState> observeState();

    public abstract io.reactivex.Observable<ServiceTerminationViewEffect.ShowPopup> observeEffects();
}
