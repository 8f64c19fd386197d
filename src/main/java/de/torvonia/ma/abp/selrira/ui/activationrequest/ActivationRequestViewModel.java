/*
 * Abstract ViewModel contract for activation requests: actions go in through onAction as
 * Completables, while view states and view effects come out as two separate RxJava Observables.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ActivationRequestViewModel extends ViewModel {

    // region Actions
    public abstract Completable onAction(ActivationRequestViewAction action);

    public abstract Observable<ActivationRequestViewState> observeState();

    public abstract Observable<ActivationRequestViewEffect> observeEffects();
    // endregion
}
