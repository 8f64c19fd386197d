/*
 * Creates a BehaviorSubject of GarlerexViewState with no initial value and keeps it in the
 * fragment-limited scope, so subscribers get nothing until a state is emitted.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GarlerexViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  @Override
  public String getLimit() {
    return "fragment";
  }

  @Override
  public Object create(Scope scope) {
    return BehaviorSubject.<GarlerexViewState>create();
  }
}
