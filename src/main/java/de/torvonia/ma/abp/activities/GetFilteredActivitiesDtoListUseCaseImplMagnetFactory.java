/*
 * Magnet factory that wires the filtered activity list use case from the unfiltered list use case
 * and the grouped-activity filter, and registers it under its own Impl class.
 */
package de.torvonia.ma.abp.activities;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetFilteredActivitiesDtoListUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetFilteredActivitiesDtoListUseCaseImpl.class;
  }

  public GetFilteredActivitiesDtoListUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    // Resolved by interface; the list factory registers under GetActivitiesDtoListUseCase.
    final GetActivitiesDtoListUseCase getActivitiesDtoListUseCase = magnetScope.getSingle(GetActivitiesDtoListUseCase.class, "");
    final FilterGroupedActivitiesDtoListUseCaseImpl filterGroupedActivitiesDtoListUseCaseImpl = magnetScope.getSingle(FilterGroupedActivitiesDtoListUseCaseImpl.class, "");
    return new GetFilteredActivitiesDtoListUseCaseImpl(getActivitiesDtoListUseCase, filterGroupedActivitiesDtoListUseCaseImpl);
  }

  /**
   * DIRECT, like both dependencies' factories.
   */
  @Override
  public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
