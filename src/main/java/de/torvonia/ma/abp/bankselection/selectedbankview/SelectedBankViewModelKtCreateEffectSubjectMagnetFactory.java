/*
 * Creates a new PublishSubject for selected-bank effects and reports the limit "fragment". A
 * PublishSubject replays nothing, so effects sent before a subscription are lost.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class SelectedBankViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  @Override
  public String getLimit() {
    return "fragment";
  }

  @Override
  public Object create(Scope scope) {
    return PublishSubject.create();
  }
}
