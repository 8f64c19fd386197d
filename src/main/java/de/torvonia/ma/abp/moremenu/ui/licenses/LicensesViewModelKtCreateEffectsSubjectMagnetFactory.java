/*
 * Each create call returns a new PublishSubject, which passes on only items sent after
 * subscribing; getLimit restricts it to scopes with the "fragment" limit.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class LicensesViewModelKtCreateEffectsSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return PublishSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
