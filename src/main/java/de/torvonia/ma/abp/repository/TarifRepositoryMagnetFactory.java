/*
 * Magnet factory that constructs TarifRepository from a RequestHelper, CachePreferences and a
 * SchedulerProvider. All three are resolved from the scope under the empty classifier and passed
 * in that order.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class TarifRepositoryMagnetFactory extends InstanceFactory {

    public TarifRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        // Callers request TarifRepository itself from Magnet to obtain the instance built here.
        return TarifRepository.class;
    }

    public Object create(Scope scope) {
        // A non-Magnet scope makes this cast throw ClassCastException.
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        return new TarifRepository(requestHelperInstance, cachePreferencesInstance, schedulerProviderInstance);
    }
}
