/*
 * Supplies a new PublishSubject of ActivityReviewViewEffect, limited to the "fragment" scope.
 */
package de.torvonia.ma.abp.activities.ui.review;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for createEffectSubject
 */
public final class ActivityReviewViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  @Override
  public final PublishSubject<ActivityReviewViewEffect> create(Scope scope) {
    return PublishSubject.create();
  }

  /**
   * Unlike the overview subject factories, this one overrides getScoping and returns DIRECT.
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
