/*
 * Magnet factory that builds the dependency-free grouped-activity filter and registers it under
 * its concrete Impl class, the type the filtered-list factory requests.
 */
package de.torvonia.ma.abp.activities;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class FilterGroupedActivitiesDtoListUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FilterGroupedActivitiesDtoListUseCaseImpl.class;
  }

  public FilterGroupedActivitiesDtoListUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    return new FilterGroupedActivitiesDtoListUseCaseImpl();
  }

  /**
   * DIRECT keeps the instance in the requesting scope.
   */
  @Override
  public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
