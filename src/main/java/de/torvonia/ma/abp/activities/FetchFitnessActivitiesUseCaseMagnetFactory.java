/*
 * Magnet factory for FetchFitnessActivitiesUseCase, registered under that concrete class: create
 * pulls Customization, TimeProvider and FitnessNachweiseRepository from the scope and passes them
 * to the constructor in that order. The activity list factory resolves the result by this same
 * class.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.FitnessNachweiseRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FetchFitnessActivitiesUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FetchFitnessActivitiesUseCase.class;
  }

  public FetchFitnessActivitiesUseCaseMagnetFactory() {
  }

  /**
   * Does not override getScoping, so the InstanceFactory default applies.
   */
  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    final TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
    final FitnessNachweiseRepository fitnessNachweiseRepository = magnetScope.getSingle(FitnessNachweiseRepository.class, "");
    return new FetchFitnessActivitiesUseCase(customization, timeProvider, fitnessNachweiseRepository);
  }
}
