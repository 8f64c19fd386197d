/*
 * Supplies a new PublishSubject of ActivitiesOverviewViewEffect, limited to the "fragment" scope
 * and exposed under the raw PublishSubject class.
 */
package de.torvonia.ma.abp.activities.ui.overview;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for createEffectSubject
 */
public final class ActivitiesOverviewViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  public static java.lang.Class getType() {
    return PublishSubject.class;
  }

  @Override
  public final PublishSubject<ActivitiesOverviewViewEffect> create(Scope scope) {
    // Replays nothing, so an effect emitted before a subscriber attaches never reaches it.
    return PublishSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }

}
