package de.torvonia.ma.abp.activities.ui.overview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ActivitiesOverviewViewModel extends ViewModel {

    /**
     * Handles one overview action; the returned Completable signals when handling has finished or
     * failed.
     */
    public abstract Completable onAction(ActivitiesOverviewAction action);

}
