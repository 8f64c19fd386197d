/*
 * Builds a ResetInitialSplashScreenNeededLifecycleObserver and registers it under the
 * LifecycleObserver interface. The observer's one dependency is the singleton that the scope holds
 * under the IsInitialSplashScreenNeededUseCase key. That singleton is cast to
 * IsInitialSplashScreenNeededHolder before it is handed to the constructor.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

import androidx.annotation.NonNull;
import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededUseCase;
import androidx.lifecycle.LifecycleObserver;

import de.torvonia.ma.abp.customization.usecase.IsInitialSplashScreenNeededHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link ResetInitialSplashScreenNeededLifecycleObserver}.<p>
 */
public final class ResetInitialSplashScreenNeededLifecycleObserverMagnetFactory extends InstanceFactory {

  /**
   * Consumers find the observer by asking for a LifecycleObserver, not for the concrete class.
   */
  public static Class getType() {
  return LifecycleObserver.class;
  }

  public Object create(final Scope scope) {
    // The cast requires the singleton registered under the use case key to also implement the
    // holder type. Otherwise the cast throws ClassCastException when the observer is created.
    @NonNull final IsInitialSplashScreenNeededHolder _cache_IsInitialSplashScreenNeededHolder = (IsInitialSplashScreenNeededHolder) ((MagnetScope) scope).getSingle(IsInitialSplashScreenNeededUseCase.class, "");
    @NonNull final ResetInitialSplashScreenNeededLifecycleObserver resetInitialSplashScreenNeededLifecycleObserver = new ResetInitialSplashScreenNeededLifecycleObserver( _cache_IsInitialSplashScreenNeededHolder);
    return resetInitialSplashScreenNeededLifecycleObserver;
  }
}
