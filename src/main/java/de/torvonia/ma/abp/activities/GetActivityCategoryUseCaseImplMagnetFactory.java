/*
 * Magnet factory that creates GetActivityCategoryUseCaseImpl from PoliceRepository, the concrete
 * category repository and Customization, and registers it under the GetActivityCategoryUseCase
 * interface.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetActivityCategoryUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetActivityCategoryUseCase.class;
  }

  public GetActivityCategoryUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    // Requested by the Impl class rather than an interface.
    final MassnahmenKategorieRepositoryImpl massnahmenKategorieRepository = magnetScope.getSingle(MassnahmenKategorieRepositoryImpl.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    return new GetActivityCategoryUseCaseImpl(policeRepository, massnahmenKategorieRepository, customization);
  }

  /**
   * UNSCOPED means the instance is not cached in any scope, so each request runs create again and
   * receives a new use case object.
   */
  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }
}
