/*
 * Creates CheckForActivationStatusChangeUseCase around the scope's ActivationStatusManager, its
 * only dependency, and reports that class through getType. getScoping is not overridden here,
 * unlike in CreateMaintenanceNewsUseCaseMagnetFactory, so InstanceFactory's implementation decides
 * the scoping.
 */
package de.torvonia.ma.abp.selrira.usecase;

import magnet.internal.InstanceFactory;

public final class CheckForActivationStatusChangeUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final de.torvonia.ma.abp.selrira.ActivationStatusManager activationStatusManager = scope_.getSingle(de.torvonia.ma.abp.selrira.ActivationStatusManager.class, "");
    return new de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase(activationStatusManager);
  }
}
