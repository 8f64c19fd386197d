/*
 * Supplies a new PublishSubject on each create call, which replays nothing to new subscribers and
 * is limited to scopes marked "fragment".
 */
package de.torvonia.ma.abp.news.ui.details;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NewsDetailsViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return PublishSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
