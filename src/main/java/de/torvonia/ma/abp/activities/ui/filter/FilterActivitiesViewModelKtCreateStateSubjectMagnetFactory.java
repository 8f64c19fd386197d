/*
 * create returns a new BehaviorSubject of FilterActivitiesViewState, limited to the scope marked
 * "fragment".
 */
package de.torvonia.ma.abp.activities.ui.filter;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for createStateSubject
 */
public final class FilterActivitiesViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {

  @Override
  public final BehaviorSubject<FilterActivitiesViewState> create(Scope scope) {
    // Starts with no value, so subscribers get nothing until a first state is pushed.
    return BehaviorSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }

}
