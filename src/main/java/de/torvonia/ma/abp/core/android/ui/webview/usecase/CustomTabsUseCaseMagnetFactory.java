/*
 * Magnet factory for CustomTabsUseCase; each create call builds one from the Android Context taken
 * from the scope, so a Context must be bound there.
 */
package de.torvonia.ma.abp.core.android.ui.webview.usecase;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CustomTabsUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return CustomTabsUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final CustomTabsUseCase result = new CustomTabsUseCase(((MagnetScope) scope).getSingle(Context.class, ""));
    return result;
  }
}
