/*
 * Builds a CreateAndSendFitnessNachweisUseCaseFactory from a Magnet scope, passing it the single
 * NachweisRepository, Customization and TimeProvider. That factory, rather than a ready use case,
 * is what ValidateAndPostFitnessNachweisUseCaseFactoryMagnetFactory requests from the scope.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.NachweisRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateAndSendFitnessNachweisUseCaseFactoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CreateAndSendFitnessNachweisUseCaseFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new CreateAndSendFitnessNachweisUseCaseFactory(current.getSingle(NachweisRepository.class, ""), current.getSingle(Customization.class, ""), current.getSingle(TimeProvider.class, ""));
  }
}
