/*
 * Supplies PlanSignUpViewModel instances to the dependency container in two stages. create lazily
 * sets up a ViewModelFactory and delegates to it, passing this object as the instantiator.
 * instantiate does the actual construction: it gathers thirteen dependencies from the scope, four
 * of them Rx subjects told apart only by classifier names, and hands them to
 * PlanSignUpViewModelImpl. Both create and getScoping use UNSCOPED.
 */
package de.torvonia.ma.abp.plansignup.ui;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.plansignup.PlanSignUpUseCase;
import de.torvonia.ma.abp.taxid.TaxIdUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PlanSignUpViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Stays null until the first create call fills it, and is then reused; an instance assigned from
   * outside beforehand is used as is.
   */
  public ViewModelFactory<PlanSignUpViewModel> factory = null;

  public static Class getType() {
    return PlanSignUpViewModel.class;
  }

  @Override
  public Object create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<PlanSignUpViewModel>();
    }
    // UNSCOPED passed here is the same value getScoping returns, so both paths report the same
    // scoping.
    return factory.create(scope, PlanSignUpViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    // Cast once so every lookup below goes through MagnetScope.getSingle; a scope of another type
    // fails here with a ClassCastException.
    final MagnetScope scopeInstance = (MagnetScope) scope;
    // The subjects are requested by raw type, so only the classifier string decides which instance
    // arrives. Swapping two names would still compile and wire the wrong stream into the view
    // model.
    PublishSubject effectPublisherSubject = scopeInstance.<PublishSubject>getSingle(PublishSubject.class, "PLAN_SIGN_UP_EFFECT_PUBLISHER");
    BehaviorSubject statePublisherSubject = scopeInstance.<BehaviorSubject>getSingle(BehaviorSubject.class, "PLAN_SIGN_UP_STATE_PUBLISHER");
    BehaviorSubject bankAccountInformationSubject = scopeInstance.<BehaviorSubject>getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION");
    BehaviorSubject taxIdInformationSubject = scopeInstance.<BehaviorSubject>getSingle(BehaviorSubject.class, "TAX_ID_INFORMATION");
    SchedulerProvider schedulerProvider = scopeInstance.<SchedulerProvider>getSingle(SchedulerProvider.class, "");
    PlanSignUpUseCase planSignUpUseCase = scopeInstance.<PlanSignUpUseCase>getSingle(PlanSignUpUseCase.class, "");
    TaxIdUseCase taxIdUseCase = scopeInstance.<TaxIdUseCase>getSingle(TaxIdUseCase.class, "");
    GetCustomizationFileUseCase getCustomizationFileUseCase = scopeInstance.<GetCustomizationFileUseCase>getSingle(GetCustomizationFileUseCase.class, "");
    CompositeDisposable compositeDisposable = scopeInstance.<CompositeDisposable>getSingle(CompositeDisposable.class, "");
    CreateWebViewExternalActivity createWebViewActivity = scopeInstance.<CreateWebViewExternalActivity>getSingle(CreateWebViewExternalActivity.class, "");
    ABPNavigatorBackstack navigatorBackstack = scopeInstance.<ABPNavigatorBackstack>getSingle(ABPNavigatorBackstack.class, "");
    NetworkManager networkManager = scopeInstance.<NetworkManager>getSingle(NetworkManager.class, "");
    Resources resources = scopeInstance.<Resources>getSingle(Resources.class, "");
    // Argument order must follow the PlanSignUpViewModelImpl constructor; the three
    // BehaviorSubjects share a raw type, so the compiler does not catch a misordering among them.
    return new PlanSignUpViewModelImpl(effectPublisherSubject, statePublisherSubject, bankAccountInformationSubject, taxIdInformationSubject, schedulerProvider, planSignUpUseCase, taxIdUseCase, getCustomizationFileUseCase, compositeDisposable, createWebViewActivity, navigatorBackstack, networkManager, resources);
  }
}
