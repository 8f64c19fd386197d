/*
 * Magnet instance factory that builds a RatingsManager from a TimeProvider and a model store taken
 * from the scope; getType names RatingsManager as the key this factory serves.
 */
package de.torvonia.ma.abp.ratings;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RatingsManagerMagnetFactory extends InstanceFactory {

    public RatingsManagerMagnetFactory() {
    }

    public static Class<?> getType() {
        return RatingsManager.class;
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        TimeProvider timeProviderInstance = magnetScope.getSingle(TimeProvider.class, "");
        // The "ratings-storage" classifier selects a dedicated DefaultModelStore binding, not the
        // unqualified one.
        DefaultModelStore defaultModelStoreInstance = magnetScope.getSingle(DefaultModelStore.class, "ratings-storage");
        return new RatingsManager(timeProviderInstance, defaultModelStoreInstance);
    }
}
