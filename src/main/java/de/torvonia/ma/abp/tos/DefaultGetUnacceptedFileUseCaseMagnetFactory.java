/*
 * Creates a DefaultGetUnacceptedFileUseCase for the Magnet injector from two scope singles, the
 * customization file use case and the AcceptableFileRepository, both under the empty name.
 */
package de.torvonia.ma.abp.tos;

import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultGetUnacceptedFileUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(DefaultGetUnacceptedFileUseCase.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    GetCustomizationFileUseCase p0 = magnetScope.getSingle(GetCustomizationFileUseCase.class, "");
    AcceptableFileRepository p1 = magnetScope.getSingle(AcceptableFileRepository.class, "");

    // The constructor takes the customization use case first and the repository second.
    return new DefaultGetUnacceptedFileUseCase(p0, p1);
  }
}
