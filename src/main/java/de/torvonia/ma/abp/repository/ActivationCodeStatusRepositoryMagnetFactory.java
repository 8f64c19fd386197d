/*
 * Builds an ActivationCodeStatusRepository for Magnet dependency injection. It resolves a
 * RequestHelper and a SchedulerProvider from the given scope and passes them to the constructor.
 * getType tells Magnet which type the built object is registered under.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ActivationCodeStatusRepositoryMagnetFactory extends InstanceFactory {

    public ActivationCodeStatusRepositoryMagnetFactory() {
    }

    /**
     * The key type that callers request to reach this factory.
     */
    public static Class<?> getType() {
        return ActivationCodeStatusRepository.class;
    }

    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        return new ActivationCodeStatusRepository(requestHelperInstance, schedulerProviderInstance);
    }
}
