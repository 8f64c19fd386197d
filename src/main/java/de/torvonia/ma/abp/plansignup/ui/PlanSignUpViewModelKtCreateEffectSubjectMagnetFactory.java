/*
 * Each create call returns a new PublishSubject of PlanSignUpViewEffect, and getLimit reports the
 * limit "fragment" to the container.
 */
package de.torvonia.ma.abp.plansignup.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PlanSignUpViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return PublishSubject.<PlanSignUpViewEffect>create();
  }

  @Override
  public String getLimit() {
    return "fragment";
  }
}
