/*
 * Each create call returns a new BehaviorSubject with no initial value, and getLimit binds it to a
 * scope carrying the "fragment" limit.
 */
package de.torvonia.ma.abp.moremenu.ui.contact;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ContactViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return BehaviorSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
