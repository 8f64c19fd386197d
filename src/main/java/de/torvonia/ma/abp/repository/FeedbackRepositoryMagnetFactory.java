/*
 * Creates a FeedbackRepository for Magnet. create casts the scope to MagnetScope, fetches the
 * RequestHelper and SchedulerProvider bound without a classifier, and constructs the repository
 * with them.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FeedbackRepositoryMagnetFactory extends InstanceFactory {

    public FeedbackRepositoryMagnetFactory() {
    }

    public static Class<?> getType() {
        return FeedbackRepository.class;
    }

    /**
     * Each call constructs a new FeedbackRepository from the resolved dependencies.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        RequestHelper requestHelperInstance = magnetScope.getSingle(RequestHelper.class, "");
        SchedulerProvider schedulerProviderInstance = magnetScope.getSingle(SchedulerProvider.class, "");
        return new FeedbackRepository(requestHelperInstance, schedulerProviderInstance);
    }
}
