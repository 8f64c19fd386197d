/*
 * Magnet factory for the category tile list use case: create collects the category repository, the
 * activity repository, PoliceRepository and Customization from the scope and passes them to
 * GetActivitiesCategoryListUseCaseImpl in constructor order. The instance is bound under the
 * GetActivitiesCategoryListUseCase interface, whose getCategories emits the tiles.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetActivitiesCategoryListUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetActivitiesCategoryListUseCase.class;
  }

  public GetActivitiesCategoryListUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    // The category repository is requested as the concrete Impl class, so it must be bound under
    // that class.
    final MassnahmenKategorieRepositoryImpl massnahmenKategorieRepository = magnetScope.getSingle(MassnahmenKategorieRepositoryImpl.class, "");
    final MassnahmeRepository massnahmeRepository = magnetScope.getSingle(MassnahmeRepository.class, "");
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    return new GetActivitiesCategoryListUseCaseImpl(massnahmenKategorieRepository, massnahmeRepository, policeRepository, customization);
  }
}
