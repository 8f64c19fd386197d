package de.torvonia.ma.abp.tracker.garlerex.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GarlerexViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  /**
   * Ties the effect subject to the scope carrying the "fragment" limit.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  @Override
  public Object create(Scope scope) {
    return GeneratedOutlineSupport.outline14("PublishSubject.create<GarlerexViewEffect>()");
  }
}
