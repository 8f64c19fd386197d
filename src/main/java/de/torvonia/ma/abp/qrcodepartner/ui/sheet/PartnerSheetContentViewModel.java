package de.torvonia.ma.abp.qrcodepartner.ui.sheet;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

/**
 * The type under which the implementation is registered and requested.
 */
public abstract class PartnerSheetContentViewModel extends ViewModel {
    public abstract void wireUp();

    public abstract Observable<PartnerSheetContentState> observeState();

    public abstract void clearResources();
}
