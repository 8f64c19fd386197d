/*
 * Magnet factory that assembles the attestation generator from Customization, PoliceRepository and
 * the photo-preparation use case, registering it under the concrete GenerateAttestationUseCaseImpl
 * class.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GenerateAttestationUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    // Registered by the Impl class, which is why the post-attestation factory requests
    // GenerateAttestationUseCaseImpl.class.
    return GenerateAttestationUseCaseImpl.class;
  }

  public GenerateAttestationUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    // Resolved by interface, matching what the photo factory's getType registers.
    final CreatePreparedPhotoDataUseCase createPreparedPhotoDataUseCase = magnetScope.getSingle(CreatePreparedPhotoDataUseCase.class, "");
    return new GenerateAttestationUseCaseImpl(customization, policeRepository, createPreparedPhotoDataUseCase);
  }
}
