/*
 * Declares a ViewModel base whose single onAction operation maps an AppCodeChangeViewAction to a
 * Completable.
 */
package de.torvonia.ma.abp.app.code.ui.codechange;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class AppCodeChangeViewModel extends ViewModel {
    public abstract Completable onAction(AppCodeChangeViewAction action);
}
