/*
 * Magnet factory that builds the activity list use case from six scope singles: the activity and
 * category repositories, PoliceRepository, Customization, the fitness activity fetcher and the
 * partner fetcher, passed to GetActivitiesDtoListUseCaseImpl in that order. It registers the
 * result under the GetActivitiesDtoListUseCase interface, which the filtered-list factory
 * resolves, and overrides the scoping to DIRECT.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.qrcodepartner.usecase.FetchAllPartnerUseCase;
import de.torvonia.ma.abp.repository.MassnahmeRepository;
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetActivitiesDtoListUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GetActivitiesDtoListUseCase.class;
  }

  public GetActivitiesDtoListUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final MassnahmeRepository massnahmeRepository = magnetScope.getSingle(MassnahmeRepository.class, "");
    final MassnahmenKategorieRepositoryImpl massnahmenKategorieRepository = magnetScope.getSingle(MassnahmenKategorieRepositoryImpl.class, "");
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    // Looked up by its concrete class, matching that factory's getType.
    final FetchFitnessActivitiesUseCase fetchFitnessActivitiesUseCase = magnetScope.getSingle(FetchFitnessActivitiesUseCase.class, "");
    final FetchAllPartnerUseCase fetchAllPartnerUseCase = magnetScope.getSingle(FetchAllPartnerUseCase.class, "");
    return new GetActivitiesDtoListUseCaseImpl(massnahmeRepository, massnahmenKategorieRepository, policeRepository, customization, fetchFitnessActivitiesUseCase, fetchAllPartnerUseCase);
  }

  /**
   * DIRECT binds the instance to the scope in which it is requested.
   */
  @Override
  public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
