/*
 * Creates a ManualFitnessProvidedUseCase for Magnet from the FitnessAutoPosterPreferences and
 * TimeProvider singles in the scope, both looked up under the empty name.
 */
package de.torvonia.ma.abp.tracker.autoposter;

import de.torvonia.ma.abp.core.TimeProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ManualFitnessProvidedUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(ManualFitnessProvidedUseCase.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    FitnessAutoPosterPreferences p0 = magnetScope.getSingle(FitnessAutoPosterPreferences.class, "");
    TimeProvider p1 = magnetScope.getSingle(TimeProvider.class, "");

    // Preferences go first and the time provider second, matching the constructor's parameter
    // order.
    return new ManualFitnessProvidedUseCase(p0, p1);
  }
}
