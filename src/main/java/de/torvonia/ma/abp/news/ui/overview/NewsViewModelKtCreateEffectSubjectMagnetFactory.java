package de.torvonia.ma.abp.news.ui.overview;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NewsViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return PublishSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
