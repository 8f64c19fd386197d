package de.torvonia.ma.abp.bonusaccount.ui.filter;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * Type the implementation is registered under; callers see only onAction.
 */
public abstract class FilterBonusAccountViewModel extends ViewModel {
    public abstract Completable onAction(FilterBonusAccountViewAction action);

    /** The states the filter sheet renders. */
    public abstract Observable<FilterBonusAccountViewState> observeState();

    /** Starts rebuilding the state from each filter selection. */
    public abstract void wireUp();
}
