/*
 * Provides GenerateOtherFeaturesButtonsUseCaseImpl, keyed by its concrete class and built from the
 * Customization found in the scope.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GenerateOtherFeaturesButtonsUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return GenerateOtherFeaturesButtonsUseCaseImpl.class;
  }

  /**
   * DIRECT scoping applies to the instance this factory creates.
   */
  public final Scoping getScoping() {
    return Scoping.DIRECT;
  }

  @Override
  public Object create(Scope scope_param) {
    // The cast and the lookup share one expression because only one dependency is needed.
    return new GenerateOtherFeaturesButtonsUseCaseImpl(((MagnetScope) scope_param).getSingle(Customization.class, ""));
  }
}
