/*
 * Magnet factory that builds MassnahmeRepositoryImpl from a RequestHelper, CachePreferences, a
 * SchedulerProvider and a ValidMassnahmenCheckUseCase resolved from the scope. It registers the
 * result under the MassnahmeRepository interface rather than under the implementation class.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.legacy.CachePreferences;
import de.torvonia.ma.abp.customization.usecase.ValidMassnahmenCheckUseCase;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MassnahmeRepositoryImplMagnetFactory extends InstanceFactory {

    public MassnahmeRepositoryImplMagnetFactory() {
    }

    /**
     * Returns the interface, so consumers depend on MassnahmeRepository, not on the implementation
     * class.
     */
    public static Class<?> getType() {
        return MassnahmeRepository.class;
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        CachePreferences cachePreferencesInstance = magnetScope.getSingle(CachePreferences.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        // The use case is resolved last, matching its last position in the constructor call.
        ValidMassnahmenCheckUseCase validMassnahmenCheckUseCaseInstance = magnetScope.getSingle(ValidMassnahmenCheckUseCase.class, "");
        return new MassnahmeRepositoryImpl(requestHelperInstance, cachePreferencesInstance, schedulerProviderInstance, validMassnahmenCheckUseCaseInstance);
    }
}
