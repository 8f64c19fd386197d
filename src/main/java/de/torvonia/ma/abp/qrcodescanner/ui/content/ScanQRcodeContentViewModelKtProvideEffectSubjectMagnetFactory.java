/*
 * Magnet factory that creates a plain PublishSubject with no dependencies; getLimit returns
 * activity, which limits where Magnet registers the subject to a scope carrying that limit.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelKt.provideEffectSubject.
 */
public final class ScanQRcodeContentViewModelKtProvideEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return PublishSubject.create();
  }

  @Override public String getLimit() {
    return "activity";
  }
}
