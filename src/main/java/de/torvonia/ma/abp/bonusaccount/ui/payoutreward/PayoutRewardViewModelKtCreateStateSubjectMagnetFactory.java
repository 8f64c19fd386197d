/*
 * Returns a new, empty BehaviorSubject on each create call. getLimit returns "fragment", which
 * ties the instance to the scope carrying that limit.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class PayoutRewardViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  public PayoutRewardViewModelKtCreateStateSubjectMagnetFactory() {
  }

  @NotNull
  @Override
  public String getLimit() {
    return "fragment";
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    return (BehaviorSubject.create());
  }
}
