/*
 * Creates a DefaultAcceptFileUseCase for the Magnet injector, passing in the
 * AcceptableFileRepository single found in the scope under the empty name.
 */
package de.torvonia.ma.abp.tos;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultAcceptFileUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(DefaultAcceptFileUseCase.class);
  }

  public Object create(Scope scope) {
    AcceptableFileRepository p0 = ((MagnetScope)scope).getSingle(AcceptableFileRepository.class, "");

    return new DefaultAcceptFileUseCase(p0);
  }
}
