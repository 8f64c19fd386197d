/*
 * Creates DisplayMaintenancePopupIfRequired with a single dependency, the MaintenanceInfoHelper
 * taken from the given scope, and leaves scoping to what InstanceFactory provides.
 */
package de.torvonia.ma.abp.maintenance;

import magnet.internal.InstanceFactory;

public final class DisplayMaintenancePopupIfRequiredMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired.class;
  }

  @Override
  public de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired create(magnet.Scope scope) {
    // The cast expects Magnet to hand over its own MagnetScope; any other Scope implementation
    // fails here with a ClassCastException.
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper maintenanceInfoHelper = scope_.getSingle(de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper.class, "");
    return new de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired(maintenanceInfoHelper);
  }
}
