/*
 * Builds a CalculateLastUpdateTimeUseCase for a Magnet scope, registered under that class by
 * getType. create casts the given Scope to MagnetScope and passes the Customization, TimeProvider
 * and CheckMeasureLimitUseCase singles it resolves, in constructor order.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CalculateLastUpdateTimeUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CalculateLastUpdateTimeUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    return new CalculateLastUpdateTimeUseCase(current.getSingle(Customization.class, ""), current.getSingle(TimeProvider.class, ""), current.getSingle(CheckMeasureLimitUseCase.class, ""));
  }
}
