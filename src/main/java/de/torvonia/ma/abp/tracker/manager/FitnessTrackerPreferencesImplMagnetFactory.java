/*
 * Magnet factory that builds FitnessTrackerPreferencesImpl on top of a model store.
 */
package de.torvonia.ma.abp.tracker.manager;

import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessTrackerPreferencesImplMagnetFactory
        extends InstanceFactory
{
  public FitnessTrackerPreferencesImplMagnetFactory() {
  }

  public static Class getType() {
    return FitnessTrackerPreferencesImpl.class;
  }

  public Object create(Scope scope) {
    // The "tracker-manager" classifier selects a specific DefaultModelStore binding rather than
    // the empty-classifier default used elsewhere.
    DefaultModelStore c0 =
            ((MagnetScope)scope).getSingle(DefaultModelStore.class, "tracker-manager");

    return new FitnessTrackerPreferencesImpl(c0);
  }
}
