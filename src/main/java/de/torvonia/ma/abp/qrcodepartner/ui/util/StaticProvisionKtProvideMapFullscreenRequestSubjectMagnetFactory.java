/*
 * Supplies a new PublishSubject each time create runs, and getLimit names SCOPE_QR_PARTNER_SCREEN
 * as the scope limit.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings("unchecked")
public final class StaticProvisionKtProvideMapFullscreenRequestSubjectMagnetFactory extends InstanceFactory {
  public Object create(Scope scope) {
    PublishSubject publishSubject = PublishSubject.create();
    return publishSubject;
  }

  public String getLimit() {
    return "SCOPE_QR_PARTNER_SCREEN";
  }
}
