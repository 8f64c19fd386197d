/*
 * Creates a new PublishSubject on each create call as the confirmation screen's effect stream.
 * getLimit returns fragment as its Magnet scope limit.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class TerminationConfirmationViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  public TerminationConfirmationViewModelKtCreateEffectSubjectMagnetFactory() {
  }

  public String getLimit() {
    return "fragment";
  }

  public Object create(Scope scope) {
    return PublishSubject.create();
  }
}
