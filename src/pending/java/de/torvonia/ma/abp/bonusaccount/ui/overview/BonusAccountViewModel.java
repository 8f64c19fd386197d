package de.torvonia.ma.abp.bonusaccount.ui.overview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class BonusAccountViewModel extends ViewModel {
    /**
     * Subclasses handle each view action and report the outcome as a Completable.
     */
    public abstract Completable onAction(BonusAccountViewAction bonusAccountViewAction);
}
