/*
 * Magnet factory that builds a TransaktionRepository from a RequestHelper, a SchedulerProvider and
 * a CacheInvalidator resolved from the scope. Unlike several sibling factories, it takes no
 * CachePreferences.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class TransaktionRepositoryMagnetFactory extends InstanceFactory {

    public TransaktionRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        return TransaktionRepository.class;
    }

    /**
     * The CacheInvalidator is resolved last and passed last; keep the lookup order and the
     * constructor argument order aligned when changing dependencies.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        CacheInvalidator cacheInvalidatorInstance = magnetScope.getSingle(CacheInvalidator.class, "");
        return new TransaktionRepository(requestHelperInstance, schedulerProviderInstance, cacheInvalidatorInstance);
    }
}
