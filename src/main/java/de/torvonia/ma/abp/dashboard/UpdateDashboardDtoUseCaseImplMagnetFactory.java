/*
 * Builds UpdateDashboardDtoUseCaseImpl with DIRECT scoping from the dashboard use case and a
 * CacheInvalidator.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.core.legacy.CacheInvalidator;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class UpdateDashboardDtoUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return UpdateDashboardDtoUseCaseImpl.class;
  }

  public final Scoping getScoping() {
    return Scoping.DIRECT;
  }

  @Override
  public Object create(Scope scope_param) {
    MagnetScope magnetScope = (MagnetScope) scope_param;
    // Asking for DashboardUseCase.class obtains the DashboardUseCaseImpl that its factory
    // registers under that interface.
    return new UpdateDashboardDtoUseCaseImpl(magnetScope.getSingle(DashboardUseCase.class, ""), magnetScope.getSingle(CacheInvalidator.class, ""));
  }
}
