/*
 * Abstract ViewModel base whose only member, onAction, turns a ChangeTaxIdViewAction into a
 * Completable.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ChangeTaxIdViewModel extends ViewModel {
    public abstract Completable onAction(ChangeTaxIdViewAction changeTaxIdViewAction);
}
