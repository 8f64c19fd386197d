package de.torvonia.ma.abp.news.ui.overview;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NewsAdapterMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return NewsAdapter.class;
  }

  @Override
  public final Object create(final Scope scope_) {
    return new NewsAdapter();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
