package de.torvonia.ma.abp.app.code.ui.codeinvalidated;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * The factory registers its implementation under this type.
 */
public abstract class AppCodeInvalidatedViewModel extends ViewModel {
    public abstract Completable submit(AppCodeInvalidatedViewAction action);
}
