/*
 * Builds a BiometricRequirementsUseCase around the scope's BiometricStatusManager, its only
 * dependency. A new use case is constructed on every create call.
 */
package de.torvonia.ma.abp.biometric;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BiometricRequirementsUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BiometricRequirementsUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new BiometricRequirementsUseCase(
        ((MagnetScope) scope).getSingle(BiometricStatusManager.class, "")
    );
  }
}
