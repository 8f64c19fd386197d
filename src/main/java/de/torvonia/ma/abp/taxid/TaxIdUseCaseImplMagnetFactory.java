/*
 * Builds a TaxIdUseCaseImpl from four scope dependencies and offers it under the TaxIdUseCase
 * interface, so consumers ask for the interface while only this factory names the concrete class.
 */
package de.torvonia.ma.abp.taxid;

import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.FeedbackRepository;
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;

public final class TaxIdUseCaseImplMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        MagnetScope scope = (MagnetScope) _scope;

        VersicherterRepositoryImpl versicherterRepositoryImpl =
                scope.getSingle(VersicherterRepositoryImpl.class, "");
        FeedbackRepository feedbackRepository =
                scope.getSingle(FeedbackRepository.class, "");
        Customization customization = scope.getSingle(Customization.class, "");
        CacheInvalidator cacheInvalidator = scope.getSingle(CacheInvalidator.class, "");

        // The argument order must follow the TaxIdUseCaseImpl constructor: insured-person
        // repository, feedback repository, customization, then cache invalidator.
        return new TaxIdUseCaseImpl(versicherterRepositoryImpl, feedbackRepository, customization, cacheInvalidator);
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // DIRECT stores the instance in the requesting scope, so each lookup of TaxIdUseCase in
        // that scope shares one use case.
        return Scoping.DIRECT;
    }

    @NotNull
    public static Class getType() {
        return TaxIdUseCase.class;
    }
}
