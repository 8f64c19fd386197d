/*
 * Provides the termination confirmation view model to the Magnet injector through
 * ViewModelFactory, which calls back into instantiate. create builds the ViewModelFactory on first
 * use and passes this object as the Instantiator. instantiate collects eight dependencies from the
 * scope and constructs TerminationConfirmationViewModelImpl from them.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.servicetermination.TerminationServiceUseCaseImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class TerminationConfirmationViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Built lazily in create and reused on later calls.
   */
  public ViewModelFactory<TerminationConfirmationViewModel> factory = null;

  public TerminationConfirmationViewModelImplMagnetFactory() {
  }

  public static Class getType() {
    // Registers under the abstract TerminationConfirmationViewModel type.
    return TerminationConfirmationViewModel.class;
  }

  public final Object create(Scope scope) {
    if (this.factory == null) {
      this.factory = new ViewModelFactory();
    }

    ViewModelFactory<TerminationConfirmationViewModel> viewModelFactory = this.factory;
    // The empty qualifier and UNSCOPED mirror getType and getScoping.
    return viewModelFactory.create(scope, TerminationConfirmationViewModel.class, "", Scoping.UNSCOPED, this);
  }

  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  public Object instantiate(Scope scope) {
    // Requests the concrete TerminationServiceUseCaseImpl, the same type its own factory registers
    // under.
    TerminationServiceUseCaseImpl terminationServiceUseCase = ((MagnetScope)scope).getSingle(TerminationServiceUseCaseImpl.class, "");
    NetworkManager networkManager = ((MagnetScope)scope).getSingle(NetworkManager.class, "");
    CompositeDisposable compositeDisposable = ((MagnetScope)scope).getSingle(CompositeDisposable.class, "");
    ABPNavigatorBackstack navigator = ((MagnetScope)scope).getSingle(ABPNavigatorBackstack.class, "");
    // These two raw PublishSubjects are told apart only by qualifier: the screen's own effect
    // subject and the one named global-banner-state.
    PublishSubject viewEffectSubject = ((MagnetScope)scope).getSingle(PublishSubject.class, "TERMINATION_CONFIRMATION_VIEW_EFFECT_SUBJECT");
    PublishSubject globalBannerState = ((MagnetScope)scope).getSingle(PublishSubject.class, "global-banner-state");
    Resources resources = ((MagnetScope)scope).getSingle(Resources.class, "");
    CacheInvalidator cacheInvalidator = ((MagnetScope)scope).getSingle(CacheInvalidator.class, "");
    TerminationConfirmationViewModel viewModel = new TerminationConfirmationViewModelImpl(terminationServiceUseCase, networkManager, compositeDisposable, navigator, viewEffectSubject, globalBannerState, resources, cacheInvalidator);
    return viewModel;
  }
}
