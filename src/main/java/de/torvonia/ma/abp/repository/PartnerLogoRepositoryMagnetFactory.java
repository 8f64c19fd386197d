/*
 * Builds a PartnerLogoRepository for Magnet from the RequestHelper and SchedulerProvider that the
 * scope holds under the default classifier; getType makes PartnerLogoRepository the lookup key.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerLogoRepositoryMagnetFactory extends InstanceFactory {

    public PartnerLogoRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        return PartnerLogoRepository.class;
    }

    /**
     * Each call creates a new repository; the scope must be a MagnetScope, or the cast throws
     * ClassCastException.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        return new PartnerLogoRepository(requestHelperInstance, schedulerProviderInstance);
    }
}
