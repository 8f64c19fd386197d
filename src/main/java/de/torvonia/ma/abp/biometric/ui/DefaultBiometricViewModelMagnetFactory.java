/*
 * Provides BiometricViewModel to the injector in the same way as
 * SelectedBankViewModelImplMagnetFactory. create lazily makes one ViewModelFactory and delegates
 * to it with this object as the instantiator. instantiate then builds DefaultBiometricViewModel
 * from the authentication use case and the PublishSubject registered under
 * BIOMETRIC_AUTH_RESULT_SUBJECT, the classifier that the use case factory also injects.
 */
package de.torvonia.ma.abp.biometric.ui;

import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCase;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultBiometricViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  /**
   * Starts null and is filled in by the first create call. Later create calls on this instance
   * reuse it.
   */
  public ViewModelFactory<BiometricViewModel> factory = null;

  public static Class getType() {
    return BiometricViewModel.class;
  }

  @Override
  public Object create(Scope scope) {
    if (this.factory == null) {
      this.factory = new ViewModelFactory<>();
    }

    return factory.create(scope, BiometricViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;

    // The subject is looked up as a raw PublishSubject, so only the classifier ties it to the auth
    // results.
    return new DefaultBiometricViewModel(
        magnetScope.getSingle(BiometricAppCodeAuthenticationUseCase.class, ""),
        magnetScope.getSingle(PublishSubject.class, "BIOMETRIC_AUTH_RESULT_SUBJECT"));
  }
}
