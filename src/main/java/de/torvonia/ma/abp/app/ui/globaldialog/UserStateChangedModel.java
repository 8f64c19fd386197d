package de.torvonia.ma.abp.app.ui.globaldialog;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class UserStateChangedModel extends ViewModel {

    /**
     * Handles one user-state action and reports its completion as a Completable.
     */
    public abstract Completable onAction(UserStateChangedAction action);
}
