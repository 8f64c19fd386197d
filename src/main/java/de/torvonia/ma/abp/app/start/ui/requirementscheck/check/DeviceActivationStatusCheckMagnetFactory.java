/*
 * Builds a DeviceActivationStatusCheck for Magnet, the check with the most dependencies in this
 * package. create resolves six single instances from the scope and passes them to the constructor
 * in the order they are looked up.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase;
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImpl;
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase;
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase;
import de.torvonia.ma.abp.selrira.activation.ObserveViewStateUseCase;
import de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.DeviceActivationStatusCheck}.
 *
 */
public final class DeviceActivationStatusCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    CheckForActivationStatusChangeUseCase checkForActivationStatusChangeUseCase = magnetScope.getSingle(CheckForActivationStatusChangeUseCase.class, "");
    // CheckAppCodeUseCase is shared with the EnterAppCode, LocalFilesConfigured and SplashScreen
    // check factories.
    CheckAppCodeUseCase checkAppCodeUseCase = magnetScope.getSingle(CheckAppCodeUseCase.class, "");
    // This is requested by the concrete LocalFilesConfiguredStateUseCaseImpl class rather than an
    // interface, as LocalFilesConfiguredCheckMagnetFactory also does.
    LocalFilesConfiguredStateUseCaseImpl localFilesConfiguredStateUseCaseImpl = magnetScope.getSingle(LocalFilesConfiguredStateUseCaseImpl.class, "");
    ObserveViewStateUseCase observeViewStateUseCase = magnetScope.getSingle(ObserveViewStateUseCase.class, "");
    // IsDeviceActivatedUseCase is the same type that AcceptPlanConditionsCheck and PlanSignUpCheck
    // receive.
    IsDeviceActivatedUseCase isDeviceActivatedUseCase = magnetScope.getSingle(IsDeviceActivatedUseCase.class, "");
    CheckPhonePermissionUseCase checkPhonePermissionUseCase = magnetScope.getSingle(CheckPhonePermissionUseCase.class, "");
    // The argument order must match the constructor's parameter order. Each argument has its own
    // declared type, so the compiler catches a swapped pair unless the two types are related.
    return new DeviceActivationStatusCheck(checkForActivationStatusChangeUseCase, checkAppCodeUseCase, localFilesConfiguredStateUseCaseImpl, observeViewStateUseCase, isDeviceActivatedUseCase, checkPhonePermissionUseCase);
  }
}
