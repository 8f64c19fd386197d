/*
 * Returns a fresh BehaviorSubject on each create call, empty until its first item, and ties it to
 * a scope with the "fragment" limit.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ReportBarrierViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  @Override
  public final Object create(final Scope scope_) {
    return BehaviorSubject.create();
  }

  @Override
  public final String getLimit() {
    return "fragment";
  }
}
