/*
 * Supplies SplashScreenViewModel instances by routing creation through ViewModelFactory, with this
 * class acting as its Instantiator. create builds the shared ViewModelFactory on first use and
 * passes it the type, classifier, scoping and this object. instantiate does the real construction:
 * it fetches nine dependencies from the scope and passes them to SplashScreenViewModelImpl in a
 * fixed order. Two of those dependencies are Rx subjects told apart only by name. The holder
 * dependency is obtained by casting the use case singleton.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

import androidx.annotation.NonNull;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededUseCase;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.CheckMinAppVersionUseCase;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder;
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory.Instantiator;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link SplashScreenViewModelImpl}.<p>
 */
public final class SplashScreenViewModelImplMagnetFactory extends InstanceFactory implements Instantiator {

  /**
   * UNSCOPED means Magnet does not keep the result in a scope. The value is also forwarded to
   * ViewModelFactory.create.
   */
  @Override
  public Scoping getScoping() {
  return Scoping.UNSCOPED;
  }

  /**
   * Both Magnet registration and the factory.create call on the create line use this abstract type
   * as the key.
   */
  public static Class getType() {
  return SplashScreenViewModel.class;
  }

  /**
   * Holds the ViewModelFactory, which starts null and is built by the first create call. Later
   * calls reuse the same instance. The field is public and not synchronized.
   */
  public ViewModelFactory<SplashScreenViewModel> factory = null;

  public Object create(final Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // The empty string is the classifier, and passing this as the Instantiator lets
    // ViewModelFactory reach the instantiate method below.
    return factory.create(scope, getType(), "", getScoping(), this);
  }

  /**
   * Resolves every dependency from the given scope. The lookup fails if a named or unnamed binding
   * is absent.
   */
  public Object instantiate(final Scope scope) {
    // Subjects use raw types, so the lookup key is just the class plus the name. The
    // "SPLASH_SCREEN_STATE_PUBLISHER" name alone separates this BehaviorSubject from other
    // BehaviorSubject bindings.
    @NonNull final BehaviorSubject _cache_BehaviorSubject = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "SPLASH_SCREEN_STATE_PUBLISHER");
    // The PublishSubject is likewise selected only by the "SPLASH_SCREEN_EFFECT_PUBLISHER" name.
    @NonNull final PublishSubject _cache_PublishSubject = ((MagnetScope) scope).getSingle(PublishSubject.class, "SPLASH_SCREEN_EFFECT_PUBLISHER");
    @NonNull final UpdateBundlesUseCase _cache_UpdateBundlesUseCase = ((MagnetScope) scope).getSingle(UpdateBundlesUseCase.class, "");
    // As with the lifecycle observer factory, the singleton bound under
    // IsInitialSplashScreenNeededUseCase must also implement IsInitialSplashScreenNeededHolder, or
    // the cast throws.
    @NonNull final IsInitialSplashScreenNeededHolder _cache_IsInitialSplashScreenNeededHolder = (IsInitialSplashScreenNeededHolder) ((MagnetScope) scope).getSingle(IsInitialSplashScreenNeededUseCase.class, "");
    @NonNull final CheckMinAppVersionUseCase _cache_CheckMinAppVersionUseCase = ((MagnetScope) scope).getSingle(CheckMinAppVersionUseCase.class, "");
    @NonNull final NetworkManager _cache_NetworkManager = ((MagnetScope) scope).getSingle(NetworkManager.class, "");
    @NonNull final ABPNavigatorBackstack _cache_ABPNavigatorBackstack = ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, "");
    @NonNull final SchedulerProvider _cache_SchedulerProvider = ((MagnetScope) scope).getSingle(SchedulerProvider.class, "");
    // The view model shares the CompositeDisposable bound in this scope rather than creating its
    // own.
    @NonNull final CompositeDisposable _cache_CompositeDisposable = ((MagnetScope) scope).getSingle(CompositeDisposable.class, "");
    // The argument order must match the SplashScreenViewModelImpl constructor: state subject,
    // effect subject, then the use cases, network, navigation, schedulers and disposables.
    @NonNull final SplashScreenViewModelImpl splashScreenViewModelImpl = new SplashScreenViewModelImpl( _cache_BehaviorSubject, _cache_PublishSubject, _cache_UpdateBundlesUseCase, _cache_IsInitialSplashScreenNeededHolder, _cache_CheckMinAppVersionUseCase, _cache_NetworkManager, _cache_ABPNavigatorBackstack, _cache_SchedulerProvider, _cache_CompositeDisposable);
    return splashScreenViewModelImpl;
  }
}
