/*
 * Builds CheckRootingUseCaseImpl by gathering every RootingCheck bound in the Magnet scope under
 * the empty classifier into one list, then passing that list to the constructor.
 */
package de.torvonia.ma.abp.core.android.rooting;

import de.torvonia.ma.abp.core.android.rooting.check.RootingCheck;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckRootingUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CheckRootingUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope)scope;
    // Runs before the lookup so that a disposed scope is rejected before any checks are collected
    // from it.
    magnetScope.checkNotDisposed();
    List rootingChecks = magnetScope.getManyObjects(RootingCheck.class, "");
    return new CheckRootingUseCaseImpl(rootingChecks);
  }
}
