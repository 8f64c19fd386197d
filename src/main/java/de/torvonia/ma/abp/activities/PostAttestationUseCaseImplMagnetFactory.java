/*
 * Magnet factory that assembles the attestation posting use case, bound under the
 * PostAttestationUseCase interface, from the attestation generator, NachweisRepository,
 * UriInteractor and PersistenceStateManager.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.core.android.utils.UriInteractor;
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;
import de.torvonia.ma.abp.repository.NachweisRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PostAttestationUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return PostAttestationUseCase.class;
  }

  public PostAttestationUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    // Requested by its Impl class because its factory registers it under
    // GenerateAttestationUseCaseImpl, not an interface.
    final GenerateAttestationUseCaseImpl generateAttestationUseCaseImpl = magnetScope.getSingle(GenerateAttestationUseCaseImpl.class, "");
    final NachweisRepository nachweisRepository = magnetScope.getSingle(NachweisRepository.class, "");
    final UriInteractor uriInteractor = magnetScope.getSingle(UriInteractor.class, "");
    final PersistenceStateManager persistenceStateManager = magnetScope.getSingle(PersistenceStateManager.class, "");
    // All four dependencies must resolve in the scope before construction; the use case receives
    // them in this order.
    return new PostAttestationUseCaseImpl(generateAttestationUseCaseImpl, nachweisRepository, uriInteractor, persistenceStateManager);
  }
}
