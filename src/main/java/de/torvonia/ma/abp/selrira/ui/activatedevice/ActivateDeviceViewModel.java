/*
 * Abstract Android ViewModel whose single contract is handling a view action and returning an
 * RxJava Completable.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ActivateDeviceViewModel extends ViewModel {

    // region Actions
    public abstract Completable onAction(ActivateDeviceViewAction action);
    // endregion
}
