/*
 * Builds an ExplainTrackerErrorUseCase from a Magnet scope: getType names that class, and create
 * casts the scope to MagnetScope to resolve the single FitnessTrackerManager the constructor
 * needs.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ExplainTrackerErrorUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ExplainTrackerErrorUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new ExplainTrackerErrorUseCase(current.getSingle(FitnessTrackerManager.class, ""));
  }
}
