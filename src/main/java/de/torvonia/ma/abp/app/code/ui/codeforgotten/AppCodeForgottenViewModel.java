package de.torvonia.ma.abp.app.code.ui.codeforgotten;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * The type the factory registers; the member is the one the fragment calls.
 */
public abstract class AppCodeForgottenViewModel extends ViewModel {

    public abstract Completable handleOnLoginClicked();
}
