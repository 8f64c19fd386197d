/*
 * Abstract ViewModel base whose only member, onAction, turns a MoreMenuViewAction into a
 * Completable.
 */
package de.torvonia.ma.abp.moremenu.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class MoreMenuViewModel extends ViewModel {
    public abstract Completable onAction(MoreMenuViewAction moreMenuViewAction);
}
