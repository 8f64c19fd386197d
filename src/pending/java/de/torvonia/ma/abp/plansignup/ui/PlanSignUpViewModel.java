package de.torvonia.ma.abp.plansignup.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PlanSignUpViewModel extends ViewModel {
    /**
     * Handles one view action; the returned Completable signals completion or error.
     */
    public abstract Completable onAction(PlanSignUpViewAction viewAction);
}
