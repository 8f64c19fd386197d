/*
 * Abstract ViewModel contract: each action is handled as a Completable, and effects are read from
 * an Observable.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ScanQRcodeContentViewModel extends ViewModel {
    public abstract Completable onAction(ScanQRcodeContentAction action);

    public abstract Observable<ScanQRcodeContentEffect> observeEffects();
}
