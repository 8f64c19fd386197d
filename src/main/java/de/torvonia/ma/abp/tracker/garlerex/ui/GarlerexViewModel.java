/*
 * Sets the contract for the Garlerex screen's view model: actions go in and return a Completable,
 * and state and effects come out as separate Observables.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class GarlerexViewModel extends ViewModel {
    public abstract Completable onAction(GarlerexViewAction action);

    public abstract Observable<GarlerexViewState> getState();

    public abstract Observable<GarlerexViewEffect> getEffects();
}
