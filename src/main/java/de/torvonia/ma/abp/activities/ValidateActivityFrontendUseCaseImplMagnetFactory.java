/*
 * Magnet factory that builds the frontend validation use case from VersicherterRepositoryImpl,
 * TimeProvider, the submission-frequency validator and ImageSizeUseCase, and binds it under the
 * ValidateActivityFrontendUseCase interface, which the backend date validator's factory requests.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCase;
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidateActivityFrontendUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ValidateActivityFrontendUseCase.class;
  }

  public ValidateActivityFrontendUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    // The repository is requested by its Impl class, so it must be registered under that class.
    final VersicherterRepositoryImpl versicherterRepositoryImpl = magnetScope.getSingle(VersicherterRepositoryImpl.class, "");
    final TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
    // Looked up by the interface under which the frequency validator's factory registers it.
    final ValidateActivityFrequencyOfSubmittingUseCase validateActivityFrequencyOfSubmittingUseCase = magnetScope.getSingle(ValidateActivityFrequencyOfSubmittingUseCase.class, "");
    final ImageSizeUseCase imageSizeUseCase = magnetScope.getSingle(ImageSizeUseCase.class, "");
    return new ValidateActivityFrontendUseCaseImpl(versicherterRepositoryImpl, timeProvider, validateActivityFrequencyOfSubmittingUseCase, imageSizeUseCase);
  }
}
