/*
 * Builds GetMeineAokPermissions from the scope's Context and Environment.
 * IsMeineAokUserActivatedUseCaseMagnetFactory requests the result, so an instance is needed
 * whenever that use case is created.
 */
package de.torvonia.ma.abp.meineaok;

import magnet.internal.InstanceFactory;

public final class GetMeineAokPermissionsMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.meineaok.GetMeineAokPermissions.class;
  }

  @Override
  public de.torvonia.ma.abp.meineaok.GetMeineAokPermissions create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    // Despite the variable name, this is the same Context lookup, by type and classifier, that the
    // other factories make.
    final android.content.Context applicationContext = scope_.getSingle(android.content.Context.class, "");
    final de.torvonia.ma.abp.environment.Environment environment = scope_.getSingle(de.torvonia.ma.abp.environment.Environment.class, "");
    return new de.torvonia.ma.abp.meineaok.GetMeineAokPermissions(applicationContext, environment);
  }
}
