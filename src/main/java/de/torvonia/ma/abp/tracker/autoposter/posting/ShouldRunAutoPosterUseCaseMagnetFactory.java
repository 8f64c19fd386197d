/*
 * Builds a ShouldRunAutoPosterUseCase from a Magnet scope, resolving a FitnessTrackerManager, an
 * ExplainTrackerErrorUseCase and a NetworkManager in constructor order; FitnessTrackerManager is
 * also the sole dependency of ExplainTrackerErrorUseCase.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ShouldRunAutoPosterUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ShouldRunAutoPosterUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new ShouldRunAutoPosterUseCase(current.getSingle(FitnessTrackerManager.class, ""), current.getSingle(ExplainTrackerErrorUseCase.class, ""), current.getSingle(NetworkManager.class, ""));
  }
}
