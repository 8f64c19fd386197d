/*
 * Assembles MaintenanceRequestInterceptor from the MaintenanceStateUseCase and Environment held in
 * the scope. That use case is the type MaintenanceStateUseCaseMagnetFactory builds from
 * MaintenanceInfoHelper, so the interceptor sits at the end of that chain.
 */
package de.torvonia.ma.abp.maintenance;

import magnet.internal.InstanceFactory;

public final class MaintenanceRequestInterceptorMagnetFactory extends InstanceFactory {
  @Override
  public de.torvonia.ma.abp.maintenance.MaintenanceRequestInterceptor create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final de.torvonia.ma.abp.maintenance.MaintenanceStateUseCase maintenanceStateUseCase = scope_.getSingle(de.torvonia.ma.abp.maintenance.MaintenanceStateUseCase.class, "");
    final de.torvonia.ma.abp.environment.Environment environment = scope_.getSingle(de.torvonia.ma.abp.environment.Environment.class, "");
    return new de.torvonia.ma.abp.maintenance.MaintenanceRequestInterceptor(maintenanceStateUseCase, environment);
  }
}
