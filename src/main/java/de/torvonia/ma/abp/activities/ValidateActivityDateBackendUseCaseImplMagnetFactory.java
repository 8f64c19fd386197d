/*
 * Magnet factory that builds the backend date validation use case from the activity repository,
 * PoliceRepository, Customization, TimeProvider, the frontend validation use case and
 * NetworkManager, and registers it under the concrete ValidateActivityDateBackendUseCaseImpl
 * class, so consumers must request that class.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidateActivityDateBackendUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ValidateActivityDateBackendUseCaseImpl.class;
  }

  public ValidateActivityDateBackendUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final MassnahmeRepository massnahmeRepository = magnetScope.getSingle(MassnahmeRepository.class, "");
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    final TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
    // Resolved by the ValidateActivityFrontendUseCase interface, which that factory registers;
    // that factory in turn needs the submission-frequency validator, so the validation use cases
    // form a chain.
    final ValidateActivityFrontendUseCase validateActivityFrontendUseCase = magnetScope.getSingle(ValidateActivityFrontendUseCase.class, "");
    final NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
    return new ValidateActivityDateBackendUseCaseImpl(massnahmeRepository, policeRepository, customization, timeProvider, validateActivityFrontendUseCase, networkManager);
  }
}
