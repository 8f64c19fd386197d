/*
 * Builds the termination status use case for the Magnet injector. create pulls four dependencies
 * from the given scope and passes them to the CalculateTerminationStatusUseCaseImpl constructor.
 */
package de.torvonia.ma.abp.servicetermination;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.repository.TarifRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CalculateTerminationStatusUseCaseImplMagnetFactory extends InstanceFactory {
  public CalculateTerminationStatusUseCaseImplMagnetFactory() {
  }

  public static Class getType() {
    // Registers the result under the interface type, so lookups by
    // CalculateTerminationStatusUseCase receive this implementation.
    return CalculateTerminationStatusUseCase.class;
  }

  public Object create(Scope scope) {
    // The empty string asks for the unqualified binding of each type.
    Customization customization = ((MagnetScope)scope).getSingle(Customization.class, "");
    TarifRepository tarifRepository = ((MagnetScope)scope).getSingle(TarifRepository.class, "");
    PoliceRepository policeRepository = ((MagnetScope)scope).getSingle(PoliceRepository.class, "");
    TimeProvider timeProvider = ((MagnetScope)scope).getSingle(TimeProvider.class, "");
    CalculateTerminationStatusUseCaseImpl useCase = new CalculateTerminationStatusUseCaseImpl(customization, tarifRepository, policeRepository, timeProvider);
    return useCase;
  }
}
