/*
 * Magnet factory that assembles NachweisRepositoryImpl from five scope dependencies and registers
 * it under the NachweisRepository interface. All but one are fetched under the empty classifier.
 * The VaultHandlerHolder is fetched under its own named classifier, so it must be bound with that
 * exact classifier.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NachweisRepositoryImplMagnetFactory extends InstanceFactory {

    public NachweisRepositoryImplMagnetFactory() {
    }

    public static Class<?> getType() {
        return NachweisRepository.class;
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        // The holder is passed second, between the RequestHelper and the cache preferences, which
        // matches the constructor's parameter order.
        VaultHandlerHolder holderInstance = magnetScope.getSingle(VaultHandlerHolder.class, "VAULT_HANDLER_HOLDER");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        CacheInvalidator cacheInvalidatorInstance = magnetScope.getSingle(CacheInvalidator.class, "");
        return new NachweisRepositoryImpl(requestHelperInstance, holderInstance, cachePreferencesInstance, schedulerProviderInstance, cacheInvalidatorInstance);
    }
}
