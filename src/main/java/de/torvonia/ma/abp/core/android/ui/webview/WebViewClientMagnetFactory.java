/*
 * Magnet factory registered for WebViewClient; each create call builds a new client from five
 * dependencies taken from the scope.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;

import io.reactivex.disposables.CompositeDisposable;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class WebViewClientMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return WebViewClient.class;
  }

  @Override public Object create(Scope scope) {
    // Each dependency is fetched by type with an empty classifier string. The argument order must
    // match WebViewClient's constructor, and the cast needs the scope to be a MagnetScope.
    final WebViewClient result = new WebViewClient(((MagnetScope) scope).getSingle(CreateExternalUrlIntentUseCase.class, ""), ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""), ((MagnetScope) scope).getSingle(SchedulerProvider.class, ""), ((MagnetScope) scope).getSingle(CompositeDisposable.class, ""), ((MagnetScope) scope).getSingle(WebViewRedirectCheckUseCase.class, ""));
    return result;
  }
}
