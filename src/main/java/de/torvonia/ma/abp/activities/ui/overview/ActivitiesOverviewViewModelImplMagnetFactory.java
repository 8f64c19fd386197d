/*
 * Builds ActivitiesOverviewViewModel instances for a Magnet scope. create delegates to a lazily
 * made ViewModelFactory with this object as Instantiator. instantiate assembles
 * ActivitiesOverviewViewModelImpl from ten scope lookups.
 */
package de.torvonia.ma.abp.activities.ui.overview;

import de.torvonia.ma.abp.activities.GetFilteredActivitiesDtoListUseCaseImpl;
import de.torvonia.ma.abp.activities.MeasureLimitHelper;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet factory for ActivitiesOverviewViewModelImpl
 */
public final class ActivitiesOverviewViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  /**
   * Returns the abstract type, so lookups of ActivitiesOverviewViewModel land here.
   */
  public static java.lang.Class getType() {
    return ActivitiesOverviewViewModel.class;
  }

  public ViewModelFactory<ActivitiesOverviewViewModel> factory = null;

  @Override
  public final ActivitiesOverviewViewModel create(Scope scope) {
    // Created once per factory instance, on the first create call.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create(scope, ActivitiesOverviewViewModel.class, "", getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final ActivitiesOverviewViewModel instantiate(Scope scope) {
    // The order must match the implementation constructor. The selection subject uses the same
    // classifier as the filter view-model factory, so both read one filter selection when resolved
    // from the same scope. Because the subject classes are raw, only the classifier strings keep
    // the four subjects apart.
    return new ActivitiesOverviewViewModelImpl(
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "ACTIVITIES_VIEW_STATE_SUBJECT"),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "ACTIVITIES_VIEW_EFFECT_SUBJECT"),
        ((MagnetScope) scope).getSingle(CompositeDisposable.class, ""),
        ((MagnetScope) scope).getSingle(GetFilteredActivitiesDtoListUseCaseImpl.class, ""),
        ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""),
        ((MagnetScope) scope).getSingle(Customization.class, ""),
        ((MagnetScope) scope).getSingle(MeasureLimitHelper.class, ""),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "global-banner-state"),
        ((MagnetScope) scope).getSingle(SchedulerProvider.class, ""),
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "FILTER_ACTIVITIES_SELECTION_INFORMATION")
    );
  }

}
