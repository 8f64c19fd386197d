/*
 * Supplies the RequestPayoutViewModel type to a Magnet scope by building
 * RequestPayoutViewModelImpl. create lazily makes one ViewModelFactory and passes this object as
 * the instantiator, with UNSCOPED scoping to match getScoping. instantiate assembles all fourteen
 * constructor arguments from the scope. These cover state and effect subjects, schedulers, a
 * CompositeDisposable, use cases, networking, resources, navigation, ratings and environment.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout;

import android.content.res.Resources;

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase.CreateUIContentUseCase;
import de.torvonia.ma.abp.bonusaccount.usecase.PostTransaktionUseCase;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.ratings.RatingsManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RequestPayoutViewModelImplMagnetFactory extends InstanceFactory
  implements Factory.Instantiator {

  public @Nullable ViewModelFactory<RequestPayoutViewModel> factory = null;

  public RequestPayoutViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    return RequestPayoutViewModel.class;
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    // Created on the first create call only.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create($mn, RequestPayoutViewModel.class, "", Scoping.UNSCOPED, this);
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
    // Three BehaviorSubject arguments are told apart only by name:
    // REQUEST_PAYOUT_VIEW_STATE_SUBJECT, BANK_SELECTION_INFORMATION and PAYOUT_AMOUNT_STATE.
    // Because the class literals are raw, swapping a name or an argument position still compiles
    // and feeds the wrong stream. PAYOUT_AMOUNT_STATE is the same name
    // PayoutAmountViewModelImplMagnetFactory requests, so both ViewModels can get one subject when
    // resolved from the same scope.
    return new RequestPayoutViewModelImpl($mm.getSingle(BehaviorSubject.class, "REQUEST_PAYOUT_VIEW_STATE_SUBJECT"), $mm.getSingle(PublishSubject.class, "REQUEST_PAYOUT_VIEW_EFFECT_SUBJECT"), $mm.getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION"), $mm.getSingle(BehaviorSubject.class, "PAYOUT_AMOUNT_STATE"), $mm.getSingle(SchedulerProvider.class, ""), $mm.getSingle(CompositeDisposable.class, ""), $mm.getSingle(CreateUIContentUseCase.class, ""), $mm.getSingle(PostTransaktionUseCase.class, ""), $mm.getSingle(FormatPointsOrAmountUseCase.class, ""), $mm.getSingle(NetworkManager.class, ""), $mm.getSingle(Resources.class, ""), $mm.getSingle(ABPNavigatorBackstack.class, ""), $mm.getSingle(RatingsManager.class, ""), $mm.getSingle(Environment.class, ""));
  }
}
