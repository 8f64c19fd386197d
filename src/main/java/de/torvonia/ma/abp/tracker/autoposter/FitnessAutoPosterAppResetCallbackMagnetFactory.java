/*
 * Builds a FitnessAutoPosterAppResetCallback for Magnet, handing it the
 * FitnessAutoPosterPreferences single from the scope under the empty name.
 */
package de.torvonia.ma.abp.tracker.autoposter;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessAutoPosterAppResetCallbackMagnetFactory extends InstanceFactory {
  public Object create(Scope scope) {
    FitnessAutoPosterPreferences p0 = ((MagnetScope)scope).getSingle(FitnessAutoPosterPreferences.class, "");

    return new FitnessAutoPosterAppResetCallback(p0);
  }
}
