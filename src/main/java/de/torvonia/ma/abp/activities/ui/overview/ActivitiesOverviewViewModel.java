/*
 * Sets out the contract for the activities overview screen. Actions come in through onAction,
 * while state and one-off effects leave through two separate streams.
 */
package de.torvonia.ma.abp.activities.ui.overview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ActivitiesOverviewViewModel extends ViewModel {

    public abstract Completable onAction(ActivitiesOverviewAction action);

    public abstract Observable<ActivitiesOverviewViewState> observeState();

    public abstract Observable<ActivitiesOverviewViewEffect> observeEffect();

    /** Starts following the filter selection. */
    public abstract void wireUp();

}
