/*
 * Magnet factory that builds GarlerexErrorHandler from the scope's Resources single and registers
 * it under that same concrete class.
 */
package de.torvonia.ma.abp.tracker.garlerex;

import android.content.res.Resources;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexErrorHandlerMagnetFactory
        extends InstanceFactory
{
  public GarlerexErrorHandlerMagnetFactory() {
  }

  public static Class getType() {
    return GarlerexErrorHandler.class;
  }

  public Object create(Scope scope) {
    Resources c0 = ((MagnetScope)scope).getSingle(Resources.class, "");

    return new GarlerexErrorHandler(c0);
  }
}
