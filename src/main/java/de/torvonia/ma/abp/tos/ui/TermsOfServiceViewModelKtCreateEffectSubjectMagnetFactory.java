/*
 * Provides a new PublishSubject each time Magnet calls create, with getLimit restricting the
 * instance to the "fragment" scope.
 */
package de.torvonia.ma.abp.tos.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class TermsOfServiceViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  public Object create(Scope scope) {
    return(PublishSubject.create());
  }

  public String getLimit() {
    return "fragment";
  }
}
