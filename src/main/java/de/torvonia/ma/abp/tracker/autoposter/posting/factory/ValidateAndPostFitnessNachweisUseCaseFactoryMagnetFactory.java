/*
 * Builds a ValidateAndPostFitnessNachweisUseCaseFactory from a Magnet scope. Its dependency set
 * mirrors the Impl factory's, except that it takes a CreateAndSendFitnessNachweisUseCaseFactory
 * instead of the use case and takes no Massnahme or Nachweis list, so neither of those is resolved
 * here.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting.factory;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences;
import de.torvonia.ma.abp.tracker.autoposter.posting.ExplainTrackerErrorUseCase;
import de.torvonia.ma.abp.tracker.autoposter.posting.FilterFitnessNachweisePerDayUseCase;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidateAndPostFitnessNachweisUseCaseFactoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ValidateAndPostFitnessNachweisUseCaseFactory.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    // Seven singles are resolved left to right in constructor-parameter order; any change to that
    // constructor's parameters must be mirrored here.
    return new ValidateAndPostFitnessNachweisUseCaseFactory(current.getSingle(FitnessTrackerManager.class, ""), current.getSingle(FilterFitnessNachweisePerDayUseCase.class, ""), current.getSingle(CreateAndSendFitnessNachweisUseCaseFactory.class, ""), current.getSingle(ExplainTrackerErrorUseCase.class, ""), current.getSingle(CacheInvalidator.class, ""), current.getSingle(FitnessAutoPosterPreferences.class, ""), current.getSingle(TimeProvider.class, ""));
  }
}
