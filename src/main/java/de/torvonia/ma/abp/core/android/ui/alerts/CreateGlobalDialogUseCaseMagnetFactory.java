/*
 * Creates a new CreateGlobalDialogUseCase on each call, exposed under its own class, and does not
 * read from the scope.
 */
package de.torvonia.ma.abp.core.android.ui.alerts;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class CreateGlobalDialogUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CreateGlobalDialogUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new CreateGlobalDialogUseCase();
  }
}
