/*
 * Magnet factory for WebViewRedirectCheckUseCase; it needs nothing from the scope and builds a new
 * instance on each create call.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class WebViewRedirectCheckUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return WebViewRedirectCheckUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final WebViewRedirectCheckUseCase result = new WebViewRedirectCheckUseCase();
    return result;
  }
}
