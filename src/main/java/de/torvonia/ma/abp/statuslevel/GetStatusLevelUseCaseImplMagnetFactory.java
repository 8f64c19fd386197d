/*
 * Builds a GetStatusLevelUseCaseImpl for the Magnet scope. create pulls six collaborators out of
 * the scope with one getSingle call each and passes them to the constructor in a fixed order.
 * getScoping and getType tell the container how the instance is kept and which type it is offered
 * under.
 */
package de.torvonia.ma.abp.statuslevel;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl;
import de.torvonia.ma.abp.repository.StatusLevelRepository;
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;

public final class GetStatusLevelUseCaseImplMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        MagnetScope scope = (MagnetScope) _scope;

        // Lookups go by the exact class given, so VersicherterRepositoryImpl and
        // StatusInfoRepositoryImpl must be registered under these concrete classes and not only
        // under some other type.
        PoliceRepository policeRepository = scope.getSingle(PoliceRepository.class, "");
        VersicherterRepositoryImpl versicherterRepository = scope.getSingle(VersicherterRepositoryImpl.class, "");
        StatusInfoRepositoryImpl statusInfoRepository = scope.getSingle(StatusInfoRepositoryImpl.class, "");
        StatusLevelRepository statusLevelRepository = scope.getSingle(StatusLevelRepository.class, "");
        FormatPointsOrAmountUseCase formatPointsOrAmountUseCase = scope.getSingle(FormatPointsOrAmountUseCase.class, "");
        Customization customization = scope.getSingle(Customization.class, "");

        // The argument order must follow the GetStatusLevelUseCaseImpl constructor, because
        // several of these are repositories that a reordering could mix up.
        return new GetStatusLevelUseCaseImpl( policeRepository,
                versicherterRepository,
                statusInfoRepository,
                statusLevelRepository,
                formatPointsOrAmountUseCase,
                customization);
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // DIRECT keeps the created instance in the scope the request was made on, so repeated
        // lookups there share one use case.
        return Scoping.DIRECT;
    }

    @NotNull
    public static Class getType() {
        return GetStatusLevelUseCaseImpl.class;
    }
}
