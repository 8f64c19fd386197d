/*
 * Magnet factory that constructs a PoliceRepository from six scope dependencies, the largest set
 * among these repository factories. They are a RequestHelper, CachePreferences, a
 * CacheInvalidator, a TimeProvider, a SchedulerProvider and an UpdateFormattingPreferencesUseCase,
 * all under the empty classifier. getType returns PoliceRepository as the key.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PoliceRepositoryMagnetFactory extends InstanceFactory {

    public PoliceRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        return PoliceRepository.class;
    }

    /**
     * The lookup order mirrors the constructor parameter order. When adding a dependency, keep the
     * getSingle call and the constructor argument in the same position.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        CacheInvalidator cacheInvalidatorInstance = magnetScope.getSingle(CacheInvalidator.class, "");
        // Unlike the other repository factories here, this one also needs the TimeProvider.
        TimeProvider timeProviderInstance = magnetScope.getSingle(TimeProvider.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        UpdateFormattingPreferencesUseCase updateFormattingPreferencesUseCaseInstance = magnetScope.getSingle(UpdateFormattingPreferencesUseCase.class, "");
        return new PoliceRepository(requestHelperInstance, cachePreferencesInstance, cacheInvalidatorInstance, timeProviderInstance, schedulerProviderInstance, updateFormattingPreferencesUseCaseInstance);
    }
}
