/*
 * Creates a SplashScreenAnimatorImpl, limits it to fragment scopes and registers it under the
 * SplashScreenAnimator interface. The animator receives the unnamed ExecutionUtilsImpl singleton,
 * looked up by its concrete class rather than by an interface.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link SplashScreenAnimatorImpl}.<p>
 */
public final class SplashScreenAnimatorImplMagnetFactory extends InstanceFactory {

  /**
   * Magnet places the created instance in a scope carrying the "fragment" limit, instead of any
   * scope that happens to request it.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  public static Class getType() {
  return SplashScreenAnimator.class;
  }

  public Object create(final Scope scope) {
    // The empty classifier selects the unnamed ExecutionUtilsImpl binding.
    @NonNull final ExecutionUtilsImpl _cache_ExecutionUtilsImpl = ((MagnetScope) scope).getSingle(ExecutionUtilsImpl.class, "");
    @NonNull final SplashScreenAnimatorImpl splashScreenAnimatorImpl = new SplashScreenAnimatorImpl( _cache_ExecutionUtilsImpl);
    return splashScreenAnimatorImpl;
  }
}
