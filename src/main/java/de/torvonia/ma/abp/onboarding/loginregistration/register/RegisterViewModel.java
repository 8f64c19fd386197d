/*
 * Abstract registration view model: the view sends actions through onAction and observes two
 * streams, the current RegisterViewState and one-off RegisterViewEffect events.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class RegisterViewModel extends ViewModel {

    public abstract Completable onAction(RegisterViewAction action);

    public abstract Observable<RegisterViewState> observeState();

    public abstract Observable<RegisterViewEffect> observeEffects();

}
