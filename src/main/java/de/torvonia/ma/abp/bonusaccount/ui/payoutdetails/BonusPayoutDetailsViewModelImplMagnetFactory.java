/*
 * Builds BonusPayoutDetailsViewModelImpl objects for a Magnet scope and registers them under the
 * abstract BonusPayoutDetailsViewModel type. create goes through a lazily made ViewModelFactory
 * and passes this object in as the instantiator. instantiate then fetches the BehaviorSubject
 * named BONUS_PAYOUT_DETAILS_VIEW_STATE_SUBJECT and the GenerateUIContentUseCaseImpl from the
 * scope and hands them to the constructor.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails;

import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase.GenerateUIContentUseCaseImpl;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BonusPayoutDetailsViewModelImplMagnetFactory extends InstanceFactory
  implements Factory.Instantiator {

  public @Nullable ViewModelFactory<BonusPayoutDetailsViewModel> factory = null;

  public BonusPayoutDetailsViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    return BonusPayoutDetailsViewModel.class;
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    // Created on the first create call and reused for all later calls on this factory object.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // Passing this as the Factory.Instantiator lets ViewModelFactory call back into instantiate
    // below.
    return factory.create($mn, BonusPayoutDetailsViewModel.class, "", Scoping.UNSCOPED, this);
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
    return new BonusPayoutDetailsViewModelImpl($mm.getSingle(BehaviorSubject.class, "BONUS_PAYOUT_DETAILS_VIEW_STATE_SUBJECT"), $mm.getSingle(GenerateUIContentUseCaseImpl.class, ""));
  }
}
