/*
 * Creates a fresh PublishSubject for SplashScreenViewEffect values, limited to fragment scopes.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * <p>The Magnet_Factory for a effectSubject.<p>
 */
public final class SplashScreenViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  /**
   * Keeps the subject in a scope carrying the "fragment" limit.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  public Object create(final Scope scope) {
    // Each call creates a new subject. The generic argument only matters at compile time, and the
    // subject is returned as a plain Object.
    @NonNull final Object _cache_PublishSubject = PublishSubject.<SplashScreenViewEffect>create();
    return _cache_PublishSubject;
  }
}
