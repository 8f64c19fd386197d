package de.torvonia.ma.abp.bonusaccount.ui.details;

import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCase;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Registers BonusActivityDetailsViewModelImpl under the abstract BonusActivityDetailsViewModel
 * type.
 */
public final class BonusActivityDetailsViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public ViewModelFactory<BonusActivityDetailsViewModel> factory = null;

  @javax.annotation.Nonnull()
  public static java.lang.Class getType() {
    return BonusActivityDetailsViewModel.class;
  }

  /**
   * Provide an instance of BonusActivityDetailsViewModel.
   *
   * @param scope Active Scope to use for fulfilling dependencies and gathering ExternalProviders
   * @return An instance of the provided type
   */
  @java.lang.Override()
  @javax.annotation.Nonnull()
  public java.lang.Object create(@javax.annotation.Nonnull()
      magnet.Scope scope) {
    // The ViewModelFactory is created on the first call and reused for later calls on this factory
    // instance.
    if (this.factory == null) this.factory = new ViewModelFactory<>();
    // Passes this as the Instantiator, so the object itself is built by instantiate below.
    return this.factory.create(scope, BonusActivityDetailsViewModel.class, "", Scoping.UNSCOPED, this);
  }

  /**
   * Get the scoping strategy.
   *
   * @see Scoping
   * @return The scoping strategy to apply
   */
  @java.lang.Override()
  public magnet.Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  /**
   * Provide an instance of BonusActivityDetailsViewModel.
   *
   * @param scope Active Scope to use for fulfilling dependencies and gathering ExternalProviders
   * @return An instance of the provided type
   */
  @java.lang.Override()
  @javax.annotation.Nonnull()
  public java.lang.Object instantiate(@javax.annotation.Nonnull()
      magnet.Scope scope) {

	// Qualifier names must match those the providing factories register; "" selects the unnamed
	// binding. Argument order follows the Impl constructor.
	return new BonusActivityDetailsViewModelImpl(scope.<BehaviorSubject>getSingle(BehaviorSubject.class, "BONUS_ACTIVITY_DETAILS_VIEW_STATE_SUBJECT")
    	, scope.<GenerateUIContentUseCase>getSingle(GenerateUIContentUseCase.class, ""));
  }

  public BonusActivityDetailsViewModelImplMagnetFactory() {
    super();
  }
}
