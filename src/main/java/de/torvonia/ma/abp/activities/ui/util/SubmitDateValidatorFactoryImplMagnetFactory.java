/*
 * Builds a SubmitDateValidatorFactoryImpl from the scope's PoliceRepository, its Customization and
 * the ParcelableTimeProvider qualified as SERVER_TIME_PROVIDER. A new instance is built on each
 * create call, and getType names the implementation class itself.
 */
package de.torvonia.ma.abp.activities.ui.util;

import de.torvonia.ma.abp.core.android.utils.ParcelableTimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class SubmitDateValidatorFactoryImplMagnetFactory extends InstanceFactory {
    public SubmitDateValidatorFactoryImplMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        // The arguments follow the constructor's order: repository, then customization, then the
        // time provider.
        return new SubmitDateValidatorFactoryImpl(
                scopeInternal.getSingle(PoliceRepository.class, ""),
                scopeInternal.getSingle(Customization.class, ""),
                scopeInternal.<ParcelableTimeProvider>getSingle(ParcelableTimeProvider.class, "SERVER_TIME_PROVIDER")
        );
    }

    public static Class getType() {
        return SubmitDateValidatorFactoryImpl.class;
    }
}
