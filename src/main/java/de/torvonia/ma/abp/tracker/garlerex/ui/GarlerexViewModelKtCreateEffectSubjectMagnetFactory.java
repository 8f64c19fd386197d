/*
 * Creates a new PublishSubject of GarlerexViewEffect and keeps it in the scope that carries the
 * fragment limit.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GarlerexViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public String getLimit() {
    return "fragment";
  }

  @Override
  public Object create(Scope scope) {
    return PublishSubject.<GarlerexViewEffect>create();
  }
}
