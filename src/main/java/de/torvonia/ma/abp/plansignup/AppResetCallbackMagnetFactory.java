/*
 * Builds an AppResetCallback from three BehaviorSubjects in the scope, each found by its named
 * classifier. The lookups use the raw class, so their element types are not checked at runtime.
 */
package de.torvonia.ma.abp.plansignup;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppResetCallbackMagnetFactory extends InstanceFactory {
  public AppResetCallbackMagnetFactory() {
  }

  public Object create(Scope __scope) {
    MagnetScope _scope = (MagnetScope)__scope;
    final BehaviorSubject bankSelectionSubject = _scope.getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION");
    final BehaviorSubject taxIdInformationBehaviorSubject = _scope.getSingle(BehaviorSubject.class, "TAX_ID_INFORMATION");
    final BehaviorSubject planSignUpState = _scope.getSingle(BehaviorSubject.class, "PLAN_SIGN_UP_STATE_PUBLISHER");
    // Order is bank selection, tax id, then plan sign-up state. All three share one raw type, so a
    // swap would compile silently.
    return new AppResetCallback(bankSelectionSubject, taxIdInformationBehaviorSubject, planSignUpState);
  }
}
