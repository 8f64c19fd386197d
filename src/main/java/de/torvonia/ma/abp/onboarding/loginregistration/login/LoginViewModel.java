/*
 * Abstract login view model: the view sends actions through onAction, getting a Completable, and
 * reads one-off effects from observeEffects.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class LoginViewModel extends ViewModel {

    public abstract Completable onAction(LoginViewAction action);

    public abstract Observable<LoginViewEffect> observeEffects();

}
