/*
 * Creates MaintenanceInfoHelper, which the other maintenance factories here request from the
 * scope, out of an Android Context, the Customization and a TimeProvider. All three lookups finish
 * before construction, in the order of the constructor's parameters.
 */
package de.torvonia.ma.abp.maintenance;

import magnet.internal.InstanceFactory;

public final class MaintenanceInfoHelperMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper.class;
  }

  @Override
  public de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final android.content.Context context = scope_.getSingle(android.content.Context.class, "");
    final de.torvonia.ma.abp.customization.Customization customization = scope_.getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
    // Unlike every other lookup in these factories, this one asks for the TimeProvider registered
    // under the "SERVER_TIME_PROVIDER" classifier.
    final de.torvonia.ma.abp.core.TimeProvider timeProvider = scope_.getSingle(de.torvonia.ma.abp.core.TimeProvider.class, "SERVER_TIME_PROVIDER");
    return new de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper(context, customization, timeProvider);
  }
}
