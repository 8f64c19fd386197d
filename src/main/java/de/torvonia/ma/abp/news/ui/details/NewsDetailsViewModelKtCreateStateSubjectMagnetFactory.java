/*
 * Makes a new BehaviorSubject on each create call, holding no value until one is emitted, with its
 * limit set to "fragment".
 */
package de.torvonia.ma.abp.news.ui.details;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NewsDetailsViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return BehaviorSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
