package de.torvonia.ma.abp.bonusaccount.ui.filter;

import android.content.res.Resources;

import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Registers FilterBonusAccountViewModelImpl under the abstract FilterBonusAccountViewModel type.
 */
public final class FilterBonusAccountViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public ViewModelFactory<FilterBonusAccountViewModel> factory = null;

  @javax.annotation.Nonnull()
  public static java.lang.Class getType() {
    return FilterBonusAccountViewModel.class;
  }

  /**
   * Provide an instance of FilterBonusAccountViewModel.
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
    // Passes this as the Instantiator, so instantiate below builds the object.
    return this.factory.create(scope, FilterBonusAccountViewModel.class, "", Scoping.UNSCOPED, this);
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
   * Provide an instance of FilterBonusAccountViewModel.
   *
   * @param scope Active Scope to use for fulfilling dependencies and gathering ExternalProviders
   * @return An instance of the provided type
   */
  @java.lang.Override()
  @javax.annotation.Nonnull()
  public java.lang.Object instantiate(@javax.annotation.Nonnull()
      magnet.Scope scope) {

	// The two BehaviorSubjects share a raw type and differ only by name, view state versus
	// selection information. Swapping the names swaps their roles in the Impl.
	return new FilterBonusAccountViewModelImpl(scope.<BehaviorSubject>getSingle(BehaviorSubject.class, "FILTER_BONUS_ACCOUNT_VIEW_STATE_SUBJECT")
    	, scope.<GetActivitiesCategoryListUseCase>getSingle(GetActivitiesCategoryListUseCase.class, "")
    	, scope.<Resources>getSingle(Resources.class, "")
    	, scope.<SchedulerProvider>getSingle(SchedulerProvider.class, "")
    	, scope.<CompositeDisposable>getSingle(CompositeDisposable.class, "")
    	, scope.<BehaviorSubject>getSingle(BehaviorSubject.class, "FILTER_BONUS_ACCOUNT_SELECTION_INFORMATION"));
  }

  public FilterBonusAccountViewModelImplMagnetFactory() {
    super();
  }
}
