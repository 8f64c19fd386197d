/*
 * Registers CategoryCarouselAdapter with Magnet and builds it without any dependencies.
 */
package de.torvonia.ma.abp.activities.ui.filter.activitycarousel;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Magnet factory for CategoryCarouselAdapter
 */
public final class CategoryCarouselAdapterMagnetFactory extends InstanceFactory {

  public static java.lang.Class getType() {
    return CategoryCarouselAdapter.class;
  }

  @Override
  public final CategoryCarouselAdapter create(Scope scope) {
    return new CategoryCarouselAdapter();
  }

  /**
   * Unscoped, so the scope keeps no instance and every request builds a new adapter.
   */
  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

}
