/*
 * Builds a LocalFilesConfiguredCheck for Magnet from the concrete
 * LocalFilesConfiguredStateUseCaseImpl and a CheckAppCodeUseCase, both resolved from the scope and
 * passed in lookup order.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck.check;

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase;
import de.torvonia.ma.abp.app.start.ui.utils.LocalFilesConfiguredStateUseCaseImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.check.LocalFilesConfiguredCheck}.
 *
 */
public final class LocalFilesConfiguredCheckMagnetFactory extends InstanceFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    // Fails with ClassCastException for a Scope that is not a MagnetScope.
    MagnetScope magnetScope = (MagnetScope) scope;
    // Asks for the implementation class rather than an interface, just as
    // DeviceActivationStatusCheckMagnetFactory does.
    LocalFilesConfiguredStateUseCaseImpl localFilesConfiguredStateUseCaseImpl = magnetScope.getSingle(LocalFilesConfiguredStateUseCaseImpl.class, "");
    CheckAppCodeUseCase checkAppCodeUseCase = magnetScope.getSingle(CheckAppCodeUseCase.class, "");
    return new LocalFilesConfiguredCheck(localFilesConfiguredStateUseCaseImpl, checkAppCodeUseCase);
  }
}
