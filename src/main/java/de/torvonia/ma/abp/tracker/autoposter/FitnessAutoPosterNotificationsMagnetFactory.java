/*
 * Creates a FitnessAutoPosterNotifications through Magnet; it needs nothing from the scope, so
 * create ignores its argument.
 */
package de.torvonia.ma.abp.tracker.autoposter;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FitnessAutoPosterNotificationsMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(FitnessAutoPosterNotifications.class);
  }

  public Object create(Scope scope) {
    return new FitnessAutoPosterNotifications();
  }
}
