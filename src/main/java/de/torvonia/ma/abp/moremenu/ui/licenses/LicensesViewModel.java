package de.torvonia.ma.abp.moremenu.ui.licenses;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Abstract view model whose only operation accepts a LicensesViewAction.OpenLicense and returns a
 * Completable.
 */
public abstract class LicensesViewModel extends ViewModel {

    public abstract Completable onAction(LicensesViewAction.OpenLicense action);

}
