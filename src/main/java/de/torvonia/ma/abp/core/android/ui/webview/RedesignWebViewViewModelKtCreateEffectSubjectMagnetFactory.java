/*
 * Magnet factory that returns a new PublishSubject of RedesignWebViewViewEffect on each create
 * call; getLimit ties it to the "fragment" limit.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class RedesignWebViewViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override public Object create(Scope scope) {
    return PublishSubject.<RedesignWebViewViewEffect>create();
  }

  @Override public String getLimit() {
    return "fragment";
  }
}
