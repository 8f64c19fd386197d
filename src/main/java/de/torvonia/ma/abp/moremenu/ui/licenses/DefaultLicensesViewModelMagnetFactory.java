/*
 * Supplies LicensesViewModel to Magnet. create lazily builds one ViewModelFactory helper and
 * delegates to it with UNSCOPED scoping, passing this object as the Factory.Instantiator.
 * instantiate then constructs DefaultLicensesViewModel from three scope lookups.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;

import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultLicensesViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public static Class getType() {
    return LicensesViewModel.class;
  }

  public ViewModelFactory<LicensesViewModel> factory = null;

  @Override
  public final Object create(final Scope scope_) {
    if (this.factory == null) {
      this.factory =  new ViewModelFactory<LicensesViewModel>();
    }
    return this.factory.create(scope_, LicensesViewModel.class, "", this.getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    // UNSCOPED tells Magnet not to register the result in any scope, so each Magnet request goes
    // through the helper again.
    return Scoping.UNSCOPED;
  }

  @Override
  public final Object instantiate(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    // The effects PublishSubject comes from the LICENSES_EFFECTS_SUBJECT classifier, while the use
    // case and the backstack are requested without a named classifier.
    return new DefaultLicensesViewModel(
        magnetScope.getSingle(PublishSubject.class, "LICENSES_EFFECTS_SUBJECT"),
        magnetScope.getSingle(CreateExternalUrlIntentUseCase.class, ""),
        magnetScope.getSingle(ABPNavigatorBackstack.class, "")
    );
  }
}
