/*
 * Abstract enter app code view model, where onAction turns each view action into a Completable.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class EnterAppCodeViewModel extends ViewModel {
    public abstract Completable onAction(EnterAppCodeViewAction enterAppCodeViewAction);
}
