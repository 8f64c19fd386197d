/*
 * Supplies a new PublishSubject on every create call, and getLimit names "fragment" as the scope
 * limit for the instance.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings("unchecked")
public final class PartnerSearchViewModelKtProvideEffectSubjectMagnetFactory extends InstanceFactory {
  public Object create(Scope scope) {
    PublishSubject publishSubject = PublishSubject.create();
    return publishSubject;
  }

  public String getLimit() {
    return "fragment";
  }
}
