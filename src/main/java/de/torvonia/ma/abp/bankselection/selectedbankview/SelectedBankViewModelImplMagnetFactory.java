/*
 * Supplies SelectedBankViewModel instances to the Magnet injector. create lazily builds one
 * ViewModelFactory and delegates to it, passing this object as the Factory.Instantiator.
 * instantiate then assembles SelectedBankViewModelImpl from eleven scope lookups, four of which
 * are Rx subjects told apart only by classifier strings.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.customization.usecase.CreateInsurerWebsiteScreenUseCase;
import de.torvonia.ma.abp.repository.BankAccountRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class SelectedBankViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  /**
   * Starts null, is created on the first create call and is reused by later calls on this same
   * factory instance.
   */
  public ViewModelFactory<SelectedBankViewModel> factory = null;

  /**
   * The injectable type is the abstract SelectedBankViewModel, not SelectedBankViewModelImpl.
   */
  public static Class getType() {
    return SelectedBankViewModel.class;
  }

  @Override
  public Object create(Scope scope) {
    if (this.factory == null) {
      this.factory = new ViewModelFactory<>();
    }

    // UNSCOPED here matches what getScoping reports.
    return factory.create(scope, SelectedBankViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;

    // Argument order must match the SelectedBankViewModelImpl constructor. Three of the lookups
    // are raw BehaviorSubjects that differ only by classifier, so swapping, for example, the
    // bank-selection and view-state classifiers would still compile but would wire the wrong
    // streams together.
    return new SelectedBankViewModelImpl(
        magnetScope.getSingle(SchedulerProvider.class, ""),
        magnetScope.getSingle(BankAccountRepository.class, ""),
        magnetScope.getSingle(PoliceRepository.class, ""),
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(CreateInsurerWebsiteScreenUseCase.class, ""),
        magnetScope.getSingle(CompositeDisposable.class, ""),
        magnetScope.getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION"),
        magnetScope.getSingle(BehaviorSubject.class, "SELECTED_BANK_VIEW_STATE_SUBJECT"),
        magnetScope.getSingle(PublishSubject.class, "SELECTED_BANK_VIEW_EFFECT_SUBJECT"),
        magnetScope.getSingle(BehaviorSubject.class, "RELOAD_BANKS_INDICATOR"),
        magnetScope.getSingle(ABPNavigatorBackstack.class, "")
    );
  }
}
