/*
 * Partner-list contract with one entry point, onAction, which accepts only ShowPartnerDetails
 * actions and returns a Completable.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PartnerListViewModel extends ViewModel {
    public abstract Completable onAction(PartnerListAction.ShowPartnerDetails action);
}
