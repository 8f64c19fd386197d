package de.torvonia.ma.abp.servicetermination.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ServiceTerminationViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  public ServiceTerminationViewModelKtCreateEffectSubjectMagnetFactory() {
  }

  /**
   * Limits the created subject to a scope limited to "fragment".
   */
  public String getLimit() {
    return "fragment";
  }

  public Object create(Scope scope) {
    return GeneratedOutlineSupport.outline14("PublishSubject.create<Se\u2026eTerminationViewEffect>()");
  }
}
