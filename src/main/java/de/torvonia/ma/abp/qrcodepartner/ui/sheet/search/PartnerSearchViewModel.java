/*
 * Abstract view model that turns each partner search action into a Completable through onAction.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PartnerSearchViewModel extends ViewModel {
    public abstract Completable onAction(PartnerSearchAction action);
}
