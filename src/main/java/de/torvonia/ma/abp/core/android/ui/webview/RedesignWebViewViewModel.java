/*
 * Abstract AndroidX ViewModel whose subclasses take each screen action and report its handling as
 * an RxJava Completable.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class RedesignWebViewViewModel extends ViewModel {

    public abstract Completable onAction(final RedesignWebViewViewAction action);

}
