package de.torvonia.ma.abp.onboarding.loginregistration.register;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class RegisterViewModel extends ViewModel {

    /**
     * Handles one view action and reports completion or an error.
     */
    public abstract Completable onAction(RegisterViewAction action);

}
