package de.torvonia.ma.abp.activities.ui.filter;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class FilterActivitiesViewModel extends ViewModel {

    /**
     * Handles one view action; the returned Completable signals when handling has finished or
     * failed.
     */
    public abstract Completable onAction(FilterActivitiesViewAction action);

    public abstract Observable<FilterActivitiesViewState> observeState();

    /** Follows the filter selection, building the view state on each change. */
    public abstract void wireUp();

}
