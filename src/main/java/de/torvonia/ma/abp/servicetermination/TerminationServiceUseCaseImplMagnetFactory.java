/*
 * Builds TerminationServiceUseCaseImpl for the Magnet injector from the Customization and
 * PoliceRepository found in the scope.
 */
package de.torvonia.ma.abp.servicetermination;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class TerminationServiceUseCaseImplMagnetFactory extends InstanceFactory {
  public TerminationServiceUseCaseImplMagnetFactory() {
  }

  public static Class getType() {
    // Unlike the status use case, this registers under the concrete class, so consumers must
    // request TerminationServiceUseCaseImpl itself, as the confirmation view model factory does.
    return TerminationServiceUseCaseImpl.class;
  }

  public Object create(Scope scope) {
    Customization customization = ((MagnetScope)scope).getSingle(Customization.class, "");
    PoliceRepository policeRepository = ((MagnetScope)scope).getSingle(PoliceRepository.class, "");
    TerminationServiceUseCaseImpl useCase = new TerminationServiceUseCaseImpl(customization, policeRepository);
    return useCase;
  }
}
