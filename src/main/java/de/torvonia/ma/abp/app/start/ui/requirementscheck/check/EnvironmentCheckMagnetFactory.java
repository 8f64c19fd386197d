/*
 * Builds an EnvironmentCheck for Magnet from the Environment and from the object the scope
 * provides for IsEnvironmentScreenNeededUseCase, which the check receives as an
 * IsEnvironmentScreenNeededHolder.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededUseCase;
import de.torvonia.ma.abp.environment.IsEnvironmentScreenNeededHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.EnvironmentCheck}.
 *
 */
public final class EnvironmentCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    Environment environment = magnetScope.getSingle(Environment.class, "");
    // The lookup uses the use-case type but the result is cast to the holder type. The stored
    // instance must implement both, or a ClassCastException is thrown.
    IsEnvironmentScreenNeededHolder isEnvironmentScreenNeededHolder = (IsEnvironmentScreenNeededHolder) magnetScope.getSingle(IsEnvironmentScreenNeededUseCase.class, "");
    return new EnvironmentCheck(environment, isEnvironmentScreenNeededHolder);
  }
}
