/*
 * Supplies the login screen's view model to the Magnet injector. create builds one
 * ViewModelFactory on first use and passes it this object as the Factory.Instantiator, and
 * instantiate builds the model. instantiate pulls four single dependencies from the scope and
 * constructs a DefaultLoginViewModel. getType reports LoginViewModel as the bound type, so callers
 * ask for the abstract class rather than the default implementation. Scoping is UNSCOPED both in
 * the create call and in getScoping.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired;
import de.torvonia.ma.abp.onboarding.login.LoginUseCase;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultLoginViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Null until the first create call, then reused by every later call on this factory instance.
   */
  public ViewModelFactory<LoginViewModel> factory = null;

  public DefaultLoginViewModelMagnetFactory() {
  }

  public static Class getType() {
    return LoginViewModel.class;
  }

  public Object create(Scope instantiationScope) {
    if(this.factory == null) {
      this.factory = new ViewModelFactory();
    }

    // Scoping.UNSCOPED here must match what getScoping reports; changing one without the other
    // would describe the model's lifetime inconsistently.
    return this.factory.create(instantiationScope, LoginViewModel.class, "", Scoping.UNSCOPED, this);
  }

  public Scoping getScoping() {
    Scoping scoping = Scoping.UNSCOPED;
    return scoping;
  }

  public Object instantiate(Scope __scope) {
    // The cast assumes Magnet always passes its own MagnetScope; any other Scope implementation
    // would throw ClassCastException here.
    MagnetScope _scope = (MagnetScope)__scope;
    final LoginUseCase loginUseCase = _scope.getSingle(de.torvonia.ma.abp.onboarding.login.LoginUseCase.class, "");
    final CreateWebViewExternalActivity createWebViewExternalActivity = _scope.getSingle(CreateWebViewExternalActivity.class, "");
    final DisplayMaintenancePopupIfRequired displayMaintenancePopupIfRequired = _scope.getSingle(DisplayMaintenancePopupIfRequired.class, "");
    final ABPNavigatorBackstack navigator = _scope.getSingle(ABPNavigatorBackstack.class, "");
    // Arguments must follow the DefaultLoginViewModel constructor order; a swap between same-typed
    // parameters would compile without error.
    return new DefaultLoginViewModel(loginUseCase, createWebViewExternalActivity, displayMaintenancePopupIfRequired, navigator);
  }
}
