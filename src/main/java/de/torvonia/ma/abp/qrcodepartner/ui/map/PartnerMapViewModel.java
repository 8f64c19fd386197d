/*
 * Partner-map contract: onAction takes view actions and returns a Completable, while state and
 * effects are exposed as two separate Observable streams.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class PartnerMapViewModel extends ViewModel {
    public abstract Completable onAction(PartnerMapViewAction action);

    public abstract Observable<PartnerMapViewState> observeState();

    public abstract Observable<PartnerMapViewEffect> observeEffects();
}
