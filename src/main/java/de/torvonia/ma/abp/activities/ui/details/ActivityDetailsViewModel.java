/*
 * Abstract contract for the activity details view model: actions go in through onAction, which
 * signals completion or error as a Completable, while state and effects are read from two separate
 * Observable streams.
 */
package de.torvonia.ma.abp.activities.ui.details;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ActivityDetailsViewModel extends ViewModel {
    public abstract Completable onAction(ActivityDetailsViewAction action);

    public abstract Observable<ActivityDetailsViewState> observeState();

    public abstract Observable<ActivityDetailsViewEffect> observeEffect();
}
