/*
 * Provides the service termination view model to the Magnet injector by routing creation through
 * ViewModelFactory, which calls back into instantiate to build the implementation. create makes
 * the ViewModelFactory once and passes this object as the Instantiator. instantiate then gathers
 * the view model's dependencies from the scope, including a named state subject and a named effect
 * subject, and constructs ServiceTerminationViewModelImpl. Scoping is UNSCOPED both in getScoping
 * and in the create call.
 */
package de.torvonia.ma.abp.servicetermination.ui;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.servicetermination.CalculateTerminationStatusUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("CheckReturnValue")
public final class ServiceTerminationViewModelImplMagnetFactory extends InstanceFactory implements
    Factory.Instantiator {

  /**
   * Built lazily on the first create call and kept for later calls.
   */
  public ViewModelFactory<ServiceTerminationViewModel> factory = null;

  public static Class getType() {
    // The view model is registered under the abstract ServiceTerminationViewModel type, not under
    // its implementation.
    return ServiceTerminationViewModel.class;
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public Object instantiate(Scope scope) {
    Customization customization =
        ((MagnetScope) scope).getSingle(Customization.class, "");
    Resources resources = ((MagnetScope) scope).getSingle(Resources.class, "");
    CalculateTerminationStatusUseCase calculateStatusUseCase =
        ((MagnetScope) scope).getSingle(
            CalculateTerminationStatusUseCase.class, "");
    NetworkManager networkManager =
        ((MagnetScope) scope).getSingle(NetworkManager.class, "");
    CompositeDisposable compositeDisposable =
        ((MagnetScope) scope).getSingle(
            CompositeDisposable.class, "");
    ABPNavigatorBackstack navigator =
        ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, "");

    // The subjects are requested as raw types and told apart only by qualifier, because generic
    // element types are erased at runtime and several subjects of the same class can share a
    // scope.
    BehaviorSubject serviceTerminationViewStateSubject =
        ((MagnetScope) scope).getSingle(
            BehaviorSubject.class,
            "SERVICE_TERMINATION_VIEW_STATE_SUBJECT");
    PublishSubject serviceTerminationViewEffectSubject =
        ((MagnetScope) scope).getSingle(
            PublishSubject.class,
            "SERVICE_TERMINATION_VIEW_EFFECT_SUBJECT");

    // Typed as the abstract view model, matching the type that ViewModelFactory is asked to
    // produce in create.
    ServiceTerminationViewModel viewModel =
        new ServiceTerminationViewModelImpl(customization, resources, calculateStatusUseCase,
            networkManager, compositeDisposable, navigator, serviceTerminationViewStateSubject,
            serviceTerminationViewEffectSubject);
    return viewModel;
  }

  @Override
  public final Object create(Scope scope) {
    // One ViewModelFactory is kept per factory instance. It receives this object as the
    // Instantiator, so the real construction happens in instantiate.
    if (factory == null) {
      factory = new ViewModelFactory<ServiceTerminationViewModel>();
    }
    // The empty qualifier and UNSCOPED mirror getType and getScoping.
    return factory.create(scope, ServiceTerminationViewModel.class, "",
        Scoping.UNSCOPED,
        this);
  }
}
