/*
 * Partner-details contract: onAction returns a Completable for each view action, and observeState
 * gives an Observable of view state. initialize and clearDisposables are separate hooks that the
 * caller invokes.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class PartnerDetailsViewModel extends ViewModel {
    public abstract Completable onAction(PartnerDetailsViewAction action);

    public abstract void initialize();

    public abstract Observable<PartnerDetailsViewState> observeState();

    public abstract void clearDisposables();
}
