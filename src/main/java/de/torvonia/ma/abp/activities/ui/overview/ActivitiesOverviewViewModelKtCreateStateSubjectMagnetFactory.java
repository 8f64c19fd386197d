/*
 * Supplies a new BehaviorSubject of ActivitiesOverviewViewState, limited to the "fragment" scope
 * and exposed under the raw BehaviorSubject class.
 */
package de.torvonia.ma.abp.activities.ui.overview;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for createStateSubject
 */
public final class ActivitiesOverviewViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {

  public static java.lang.Class getType() {
    return BehaviorSubject.class;
  }

  @Override
  public final BehaviorSubject<ActivitiesOverviewViewState> create(Scope scope) {
    // Once a state is emitted, the subject keeps it, and any later subscriber receives that latest
    // state immediately.
    return BehaviorSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }

}
