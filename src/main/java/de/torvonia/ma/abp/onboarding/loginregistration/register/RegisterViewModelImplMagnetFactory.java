/*
 * Supplies the registration view model to Magnet. create builds one ViewModelFactory on first use
 * and hands it this object as the Factory.Instantiator. instantiate then assembles a
 * RegisterViewModelImpl from five singles in the scope. The state and effect subjects are found by
 * named classifiers, so the scope must hold bindings under exactly those names.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RegisterViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Created lazily on the first create call and kept for all later calls.
   */
  public ViewModelFactory<RegisterViewModel> factory = null;

  public RegisterViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    return RegisterViewModel.class;
  }

  public Object create(Scope instantiationScope) {
    if(this.factory == null) {
      this.factory = new ViewModelFactory();
    }

    return this.factory.create(instantiationScope, RegisterViewModel.class, "", Scoping.UNSCOPED, this);
  }

  public Scoping getScoping() {
    Scoping scoping = Scoping.UNSCOPED;
    return scoping;
  }

  public Object instantiate(Scope __scope) {
    MagnetScope _scope = (MagnetScope)__scope;

    // The lookup uses the raw BehaviorSubject class, so the RegisterViewState type argument is not
    // checked at runtime. A subject bound under this name with another element type fails only
    // later, when its items are cast.
    final BehaviorSubject<RegisterViewState> statePublisher = _scope.getSingle(BehaviorSubject.class, "REGISTER_STATE_PUBLISHER");
    // Same unchecked raw-class lookup as the state subject, resolved by its own effect classifier.
    final PublishSubject<RegisterViewEffect> effectPublisher = _scope.getSingle(PublishSubject.class, "REGISTER_EFFECT_PUBLISHER");
    final CreateWebViewExternalActivity createWebViewExternalActivity = _scope.getSingle(CreateWebViewExternalActivity.class, "");
    final IsMeineAokUserActivatedUseCase isMeineAokUserActivatedUseCase = _scope.getSingle(IsMeineAokUserActivatedUseCase.class, "");
    final ABPNavigatorBackstack navigator = _scope.getSingle(ABPNavigatorBackstack.class, "");

    // Arguments must follow the RegisterViewModelImpl constructor order; the two subjects have
    // different types, but a swap among same-typed parameters would still compile.
    return new RegisterViewModelImpl(
            statePublisher,
            effectPublisher,
            createWebViewExternalActivity,
            isMeineAokUserActivatedUseCase,
            navigator
    );
  }
}
