/*
 * Registers the dashboard view model with Magnet. create lazily builds one ViewModelFactory and
 * passes it the scope, the abstract DashboardViewModel type and this object as the Instantiator.
 * instantiate builds the concrete DashboardViewModelImpl and takes every constructor argument from
 * the scope. Several arguments share a type and differ only by qualifier string, so each subject
 * and each migrate use case comes from its own registered factory.
 */
package de.torvonia.ma.abp.dashboard.ui;

import android.content.res.Resources;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.IsFitnessTrackingSupportedUseCase;
import de.torvonia.ma.abp.dashboard.DashboardUseCase;
import de.torvonia.ma.abp.dashboard.UpdateDashboardDtoUseCaseImpl;
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImpl;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.ratings.RatingsManager;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterNotifications;
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl;
import de.torvonia.ma.abp.tracker.manager.migration.FindTrackerForMigrationUseCase;
import de.torvonia.ma.abp.tracker.manager.migration.MigrateTrackerUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings({"ClassNameDiffersFromFileName", "unused"}) // Magnet Factory
public final class DashboardViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

    // Null until the first create call, then reused by every later create on this instance.
    public ViewModelFactory<DashboardViewModel> factory = null;

    // Reports the abstract type, so consumers ask for DashboardViewModel and never name
    // DashboardViewModelImpl.
    public static Class getType() {
        return DashboardViewModel.class;
    }

    @Override
    public Object create(@NonNull Scope scope) {
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }

        // It passes an empty classifier and UNSCOPED, matching getScoping. This object goes in as
        // the Factory.Instantiator, which is how the construction in instantiate is handed to
        // ViewModelFactory.
        return factory.create(scope, DashboardViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @NonNull
    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(@NonNull Scope scope) {
        // The arguments must follow the DashboardViewModelImpl constructor order. Same-typed pairs
        // are told apart only by qualifier. Swapping DISCONNECTING_MIGRATE_TRACKER with
        // RECONNECTING_MIGRATE_TRACKER, or two PublishSubject qualifiers, still compiles but wires
        // the wrong instance. The cast assumes the scope is a MagnetScope and fails with
        // ClassCastException otherwise.
        return new DashboardViewModelImpl(
                ((MagnetScope)scope).getSingle(BehaviorSubject.class, "DASHBOARD_VIEW_STATE_SUBJECT"), ((MagnetScope)scope).getSingle(PublishSubject.class, "DASHBOARD_VIEW_EFFECT_SUBJECT"), ((MagnetScope)scope).getSingle(DashboardUseCase.class, ""), ((MagnetScope)scope).getSingle(UpdateDashboardDtoUseCaseImpl.class, ""), ((MagnetScope)scope).getSingle(ABPNavigatorBackstack.class, ""), ((MagnetScope)scope).getSingle(PublishSubject.class, "DASHBOARD_BANNER_EVENT_SUBJECT"), ((MagnetScope)scope).getSingle(PublishSubject.class, "global-banner-state"), ((MagnetScope)scope).getSingle(Resources.class, ""), ((MagnetScope)scope).getSingle(FormatPointsOrAmountUseCase.class, ""), ((MagnetScope)scope).getSingle(FitnessAutoPosterNotifications.class, ""), ((MagnetScope)scope).getSingle(CompositeDisposable.class, ""), ((MagnetScope)scope).getSingle(FitnessConnectionLostHandler.class, ""), ((MagnetScope)scope).getSingle(GetPayoutPossibleUseCase.class, ""), ((MagnetScope)scope).getSingle(CreateActivitiesPopupUseCaseImpl.class, ""), ((MagnetScope)scope).getSingle(RatingsManager.class, ""), ((MagnetScope)scope).getSingle(Environment.class, ""), ((MagnetScope)scope).getSingle(SchedulerProvider.class, ""), ((MagnetScope)scope).getSingle(BehaviorSubject.class, "FILTER_ACTIVITIES_SELECTION_INFORMATION"), ((MagnetScope)scope).getSingle(FindTrackerForMigrationUseCase.class, ""), ((MagnetScope)scope).getSingle(MigrateTrackerUseCase.class, "DISCONNECTING_MIGRATE_TRACKER"), ((MagnetScope)scope).getSingle(MigrateTrackerUseCase.class, "RECONNECTING_MIGRATE_TRACKER"), ((MagnetScope)scope).getSingle(FitnessTrackerPreferencesImpl.class, ""), ((MagnetScope)scope).getSingle(IsFitnessTrackingSupportedUseCase.class, ""));
    }

}
