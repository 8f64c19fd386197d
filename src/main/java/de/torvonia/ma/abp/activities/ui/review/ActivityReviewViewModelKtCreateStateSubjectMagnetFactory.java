/*
 * Supplies a new, initially empty BehaviorSubject of ActivityReviewViewState, limited to the
 * "fragment" scope.
 */
package de.torvonia.ma.abp.activities.ui.review;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for createStateSubject
 */
public final class ActivityReviewViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {

  @Override
  public final BehaviorSubject<ActivityReviewViewState> create(Scope scope) {
    return BehaviorSubject.create();
  }

  /**
   * Overrides getScoping with DIRECT, matching the review effect subject rather than the overview
   * ones.
   */
  @Override
  public final Scoping getScoping() {
    return Scoping.DIRECT;
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }

}
