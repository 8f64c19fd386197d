/*
 * Magnet factory for CreateExternalUrlIntentUseCase; each create call builds one around the
 * CustomTabsUseCase found in the scope by type, with an empty classifier string.
 */
package de.torvonia.ma.abp.core.android.ui.webview.usecase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateExternalUrlIntentUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CreateExternalUrlIntentUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final CreateExternalUrlIntentUseCase result = new CreateExternalUrlIntentUseCase(((MagnetScope) scope).getSingle(CustomTabsUseCase.class, ""));
    return result;
  }
}
