/*
 * Sets out the dashboard screen's contract. Actions go in through onAction, which returns a
 * Completable. State and one-off effects come out as two separate Observable streams.
 */
package de.torvonia.ma.abp.dashboard.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

@SuppressWarnings("PublicConstructor")
public abstract class DashboardViewModel extends ViewModel {

    @NonNull
    public abstract Completable onAction(@NonNull DashboardViewAction dashboardViewAction);

    @NonNull
    public abstract Observable<DashboardViewState> observeState();

    @NonNull
    public abstract Observable<DashboardViewEffect> observeEffects();
}
