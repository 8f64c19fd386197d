/*
 * Builds a FilterFitnessNachweisePerDayUseCase from a Magnet scope, handing it the single
 * CheckNachweisCountUseCaseFactory resolved there; that factory type holds no state and has only a
 * no-argument constructor.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.tracker.autoposter.posting.factory.CheckNachweisCountUseCaseFactory;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FilterFitnessNachweisePerDayUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FilterFitnessNachweisePerDayUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new FilterFitnessNachweisePerDayUseCase(current.getSingle(CheckNachweisCountUseCaseFactory.class, ""));
  }
}
