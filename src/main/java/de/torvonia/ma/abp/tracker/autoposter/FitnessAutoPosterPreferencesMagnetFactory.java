/*
 * Builds FitnessAutoPosterPreferences for Magnet from a model store and a TimeProvider, both taken
 * from the scope.
 */
package de.torvonia.ma.abp.tracker.autoposter;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessAutoPosterPreferencesMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(FitnessAutoPosterPreferences.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // The model store is requested under the "fitness-autoposter" name rather than the empty name
    // used for the TimeProvider.
    DefaultModelStore p0 = magnetScope.getSingle(DefaultModelStore.class, "fitness-autoposter");
    TimeProvider p1 = magnetScope.getSingle(TimeProvider.class, "");

    return new FitnessAutoPosterPreferences(p0, p1);
  }
}
