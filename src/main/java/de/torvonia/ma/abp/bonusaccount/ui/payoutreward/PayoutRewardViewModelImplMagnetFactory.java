/*
 * Supplies the PayoutRewardViewModel type to a Magnet scope by building PayoutRewardViewModelImpl.
 * create routes through a lazily made ViewModelFactory with UNSCOPED scoping. instantiate gathers
 * the constructor arguments from the scope: the BehaviorSubject named
 * PAYOUT_REWARD_VIEW_STATE_SUBJECT, a Context, the ABPNavigatorBackstack and a
 * FormatPointsOrAmountUseCase.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward;

import android.content.Context;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PayoutRewardViewModelImplMagnetFactory extends InstanceFactory
  implements Factory.Instantiator {

  public @Nullable ViewModelFactory<PayoutRewardViewModel> factory = null;

  public PayoutRewardViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    return PayoutRewardViewModel.class;
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    // Set once per factory object on first use, then reused.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // Handing over this as the Factory.Instantiator lets ViewModelFactory call back into
    // instantiate to build the PayoutRewardViewModelImpl.
    return factory.create($mn, PayoutRewardViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @NotNull
  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @NotNull
  @Override
  public Object instantiate(@NotNull Scope $mn) {
    MagnetScope $mm = ((MagnetScope)$mn);
    return new PayoutRewardViewModelImpl($mm.getSingle(BehaviorSubject.class, "PAYOUT_REWARD_VIEW_STATE_SUBJECT"), $mm.getSingle(Context.class, ""), $mm.getSingle(ABPNavigatorBackstack.class, ""), $mm.getSingle(FormatPointsOrAmountUseCase.class, ""));
  }
}
