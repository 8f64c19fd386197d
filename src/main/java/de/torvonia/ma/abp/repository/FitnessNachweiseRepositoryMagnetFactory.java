/*
 * Magnet factory for FitnessNachweiseRepository. create resolves four dependencies from the scope,
 * each under the empty classifier: the RequestHelper, the CachePreferences, the SchedulerProvider
 * and the CacheInvalidator. It passes them in exactly that order to the repository constructor.
 * getType returns FitnessNachweiseRepository, which is the key consumers ask for.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessNachweiseRepositoryMagnetFactory extends InstanceFactory {

    public FitnessNachweiseRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        return FitnessNachweiseRepository.class;
    }

    public Object create(Scope scope) {
        // Throws ClassCastException if the scope is not a MagnetScope.
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        CacheInvalidator cacheInvalidatorInstance = magnetScope.getSingle(CacheInvalidator.class, "");
        return new FitnessNachweiseRepository(requestHelperInstance, cachePreferencesInstance, schedulerProviderInstance, cacheInvalidatorInstance);
    }
}
