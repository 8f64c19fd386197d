/*
 * Abstract ViewModel for the partner container, with actions handled as Completables.
 */
package de.torvonia.ma.abp.qrcodepartner.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PartnerContainerViewModel extends ViewModel {

    public abstract Completable onAction(PartnerContainerAction action);

}
