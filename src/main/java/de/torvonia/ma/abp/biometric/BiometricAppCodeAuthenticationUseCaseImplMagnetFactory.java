/*
 * Builds BiometricAppCodeAuthenticationUseCaseImpl from six scope lookups, while getType exposes
 * only the BiometricAppCodeAuthenticationUseCase interface. The auth result subject is requested
 * with the classifier BIOMETRIC_AUTH_RESULT_SUBJECT. DefaultBiometricViewModelMagnetFactory asks
 * for that same classifier, so the use case and the view model share one stream whenever the scope
 * resolves both lookups to one instance.
 */
package de.torvonia.ma.abp.biometric;

import de.torvonia.ma.abp.encryption.AESInitializer;
import de.torvonia.ma.abp.encryption.EncryptionHelper;
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BiometricAppCodeAuthenticationUseCaseImplMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BiometricAppCodeAuthenticationUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;

    return new BiometricAppCodeAuthenticationUseCaseImpl(
        magnetScope.getSingle(FindOrCreateKeyUseCase.class, ""),
        magnetScope.getSingle(BiometricStatusManager.class, ""),
        magnetScope.getSingle(BiometricPreferences.class, ""),
        magnetScope.getSingle(EncryptionHelper.class, ""),
        magnetScope.getSingle(AESInitializer.class, ""),
        magnetScope.getSingle(PublishSubject.class, "BIOMETRIC_AUTH_RESULT_SUBJECT")
    );
  }
}
