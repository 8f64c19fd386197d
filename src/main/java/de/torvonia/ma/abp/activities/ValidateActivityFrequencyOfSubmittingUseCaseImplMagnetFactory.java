/*
 * Magnet factory that builds the submission-frequency validator from seven scope singles, namely
 * the activity and Nachweis repositories, PoliceRepository, Customization, TimeProvider,
 * NetworkManager and CacheInvalidator, and binds it under the
 * ValidateActivityFrequencyOfSubmittingUseCase interface. The frontend validation factory resolves
 * it through that interface.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.NachweisRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidateActivityFrequencyOfSubmittingUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ValidateActivityFrequencyOfSubmittingUseCase.class;
  }

  public ValidateActivityFrequencyOfSubmittingUseCaseImplMagnetFactory() {
  }

  /**
   * No getScoping override, so the InstanceFactory default scoping applies.
   */
  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final MassnahmeRepository massnahmeRepository = magnetScope.getSingle(MassnahmeRepository.class, "");
    // NachweisRepository is also injected into the post-attestation use case.
    final NachweisRepository nachweisRepository = magnetScope.getSingle(NachweisRepository.class, "");
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    final TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
    final NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
    // CacheInvalidator is needed only by this validator among the factories here.
    final CacheInvalidator cacheInvalidator = magnetScope.getSingle(CacheInvalidator.class, "");
    return new ValidateActivityFrequencyOfSubmittingUseCaseImpl(massnahmeRepository, nachweisRepository, policeRepository, customization, timeProvider, networkManager, cacheInvalidator);
  }
}
