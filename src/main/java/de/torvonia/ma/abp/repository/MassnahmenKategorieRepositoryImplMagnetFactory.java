/*
 * Magnet factory that builds MassnahmenKategorieRepositoryImpl from a RequestHelper,
 * CachePreferences and a SchedulerProvider taken from the scope under the default classifier.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MassnahmenKategorieRepositoryImplMagnetFactory extends InstanceFactory {

    public MassnahmenKategorieRepositoryImplMagnetFactory() {
    }

    public static Class<?> getType() {
        // Unlike the MassnahmeRepository factory, this returns the implementation class itself, so
        // consumers must request MassnahmenKategorieRepositoryImpl to receive this instance.
        return MassnahmenKategorieRepositoryImpl.class;
    }

    /**
     * Builds a fresh instance on each call.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        return new MassnahmenKategorieRepositoryImpl(requestHelperInstance, cachePreferencesInstance, schedulerProviderInstance);
    }
}
