/*
 * Builds BiometricPreferences on top of the DefaultModelStore registered under the classifier
 * "fingerprint", rather than any other DefaultModelStore in the scope.
 */
package de.torvonia.ma.abp.biometric;

import de.torvonia.ma.abp.modelstore.DefaultModelStore;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BiometricPreferencesMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BiometricPreferences.class;
  }

  @Override
  public Object create(Scope scope) {
    return new BiometricPreferences(
            ((MagnetScope) scope).getSingle(DefaultModelStore.class, "fingerprint")
    );
  }
}
