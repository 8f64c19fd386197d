/*
 * Builds GetLastActivityUseCaseImpl from NachweisRepository and MassnahmenKategorieRepositoryImpl
 * and registers it under the GetLastActivityUseCase interface with DIRECT scoping.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl;
import de.torvonia.ma.abp.repository.NachweisRepository;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetLastActivityUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    // Keying by the interface is what lets DashboardUseCaseImplMagnetFactory's request for
    // GetLastActivityUseCase.class resolve to this implementation.
    return GetLastActivityUseCase.class;
  }

  public final Scoping getScoping() {
    return Scoping.DIRECT;
  }

  @Override
  public Object create(Scope scope_param) {
    MagnetScope magnetScope = (MagnetScope) scope_param;
    return new GetLastActivityUseCaseImpl(magnetScope.getSingle(NachweisRepository.class, ""), magnetScope.getSingle(MassnahmenKategorieRepositoryImpl.class, ""));
  }
}
