/*
 * The status level view model contract: actions go in through handleAction as a Completable, and
 * view states come out of observeState.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class StatusLevelViewModel extends ViewModel {
    public abstract Observable<StatusLevelViewState> observeState();

    public abstract Completable handleAction(StatusLevelViewAction action);
}
