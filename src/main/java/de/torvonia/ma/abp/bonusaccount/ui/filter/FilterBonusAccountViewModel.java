package de.torvonia.ma.abp.bonusaccount.ui.filter;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Type the implementation is registered under; callers see only onAction.
 */
public abstract class FilterBonusAccountViewModel extends ViewModel {
    public abstract Completable onAction(FilterBonusAccountViewAction action);
}
