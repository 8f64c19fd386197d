/*
 * Supplies the PayoutAmountViewModel type to a Magnet scope by building PayoutAmountViewModelImpl.
 * create lazily makes one ViewModelFactory and passes this object as the instantiator under
 * UNSCOPED scoping. instantiate then reads seven dependencies from the scope and passes them to
 * the constructor, among them the screen's own view-state subject, Customization, the
 * PoliceRepository and the amount parser.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount;

import android.content.res.Resources;

import de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase.UserInputAmountParserUseCaseImpl;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.repository.PoliceRepository;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PayoutAmountViewModelImplMagnetFactory extends InstanceFactory
  implements Factory.Instantiator {

  public @Nullable ViewModelFactory<PayoutAmountViewModel> factory = null;

  public PayoutAmountViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    return PayoutAmountViewModel.class;
  }

  @NotNull
  @Override
  public Object create(@NotNull Scope $mn) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create($mn, PayoutAmountViewModel.class, "", Scoping.UNSCOPED, this);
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
    // The last argument is the BehaviorSubject named PAYOUT_AMOUNT_STATE, the same name
    // RequestPayoutViewModelImplMagnetFactory resolves. This screen and the request payout screen
    // therefore see one subject when both come from the same scope.
    return new PayoutAmountViewModelImpl($mm.getSingle(BehaviorSubject.class, "PAYOUT_AMOUNT_VIEW_STATE_SUBJECT"), $mm.getSingle(FormatPointsOrAmountUseCase.class, ""), $mm.getSingle(PoliceRepository.class, ""), $mm.getSingle(Customization.class, ""), $mm.getSingle(Resources.class, ""), $mm.getSingle(UserInputAmountParserUseCaseImpl.class, ""), $mm.getSingle(BehaviorSubject.class, "PAYOUT_AMOUNT_STATE"));
  }
}
