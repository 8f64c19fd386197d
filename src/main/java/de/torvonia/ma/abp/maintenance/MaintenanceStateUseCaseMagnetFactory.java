/*
 * Supplies MaintenanceStateUseCase, built around the scope's MaintenanceInfoHelper, and reports
 * that class through getType. MaintenanceRequestInterceptorMagnetFactory requests this use case,
 * placing it between the helper and the interceptor.
 */
package de.torvonia.ma.abp.maintenance;

import magnet.internal.InstanceFactory;

public final class MaintenanceStateUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.maintenance.MaintenanceStateUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.maintenance.MaintenanceStateUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper maintenanceInfoHelper = scope_.getSingle(de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper.class, "");
    return new de.torvonia.ma.abp.maintenance.MaintenanceStateUseCase(maintenanceInfoHelper);
  }
}
