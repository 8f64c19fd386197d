/*
 * Gives Magnet a fresh PublishSubject for register effects on each create call, and getLimit
 * returns "fragment" as the scope limit for that instance.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class RegisterViewModelKtCreateRegisterEffectSubjectMagnetFactory extends InstanceFactory {
  public RegisterViewModelKtCreateRegisterEffectSubjectMagnetFactory() {
  }

  public String getLimit() {
    return "fragment";
  }

  public Object create(Scope instantiationScope) {
    // A PublishSubject keeps no items, so subscribers miss effects emitted before they subscribe.
    return PublishSubject.<RegisterViewEffect>create();
  }
}
