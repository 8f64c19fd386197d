/*
 * Builds FilterActivitiesViewModel instances for a Magnet scope. create goes through a lazily made
 * ViewModelFactory and hands this object over as the Instantiator. instantiate then assembles
 * FilterActivitiesViewModelImpl from six objects looked up in the scope.
 */
package de.torvonia.ma.abp.activities.ui.filter;

import android.content.res.Resources;

import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet factory for FilterActivitiesViewModel
 */
public final class FilterActivitiesViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  /**
   * Returns the abstract view-model type, so requests for FilterActivitiesViewModel resolve to
   * this factory's implementation.
   */
  public static java.lang.Class getType() {
    return FilterActivitiesViewModel.class;
  }

  public ViewModelFactory<FilterActivitiesViewModel> factory = null;

  @Override
  public final FilterActivitiesViewModel create(Scope scope) {
    // Created on the first call and reused by this factory instance afterwards.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create(scope, FilterActivitiesViewModel.class, "", getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final FilterActivitiesViewModel instantiate(Scope scope) {
    // The arguments must follow the implementation constructor's order. Both BehaviorSubject
    // lookups use the raw class, so only the classifier strings tell the view-state subject from
    // the selection subject, and swapping them would still compile.
    return new FilterActivitiesViewModelImpl(
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "FILTER_ACTIVITIES_VIEW_STATE_SUBJECT"),
        ((MagnetScope) scope).getSingle(GetActivitiesCategoryListUseCase.class, ""),
        ((MagnetScope) scope).getSingle(Resources.class, ""),
        ((MagnetScope) scope).getSingle(SchedulerProvider.class, ""),
        ((MagnetScope) scope).getSingle(CompositeDisposable.class, ""),
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "FILTER_ACTIVITIES_SELECTION_INFORMATION")
    );
  }

}
