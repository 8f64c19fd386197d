/*
 * Builds CreateMaintenanceNewsUseCase for Magnet by fetching its three collaborators from the
 * scope and passing them to the constructor in parameter order. getType names the produced class,
 * and getScoping fixes DIRECT scoping for the result.
 */
package de.torvonia.ma.abp.maintenance;

import magnet.internal.InstanceFactory;

public final class CreateMaintenanceNewsUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper maintenanceInfoHelper = scope_.getSingle(de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper.class, "");
    final de.torvonia.ma.abp.newsstore.NewsItemRepository newsItemRepository = scope_.getSingle(de.torvonia.ma.abp.newsstore.NewsItemRepository.class, "");
    // This TimeProvider lookup uses a different classifier from the "SERVER_TIME_PROVIDER" one in
    // MaintenanceInfoHelperMagnetFactory, so the use case and its helper can receive different
    // time sources.
    final de.torvonia.ma.abp.core.TimeProvider timeProvider = scope_.getSingle(de.torvonia.ma.abp.core.TimeProvider.class, "");
    return new de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase(maintenanceInfoHelper, newsItemRepository, timeProvider);
  }

  @Override
  public magnet.Scoping getScoping() {
    return magnet.Scoping.DIRECT;
  }
}
