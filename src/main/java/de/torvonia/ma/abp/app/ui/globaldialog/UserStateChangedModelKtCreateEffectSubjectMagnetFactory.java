/*
 * Creates a new PublishSubject for UserStateChangedEffect values and limits it to fragment scopes.
 */
package de.torvonia.ma.abp.app.ui.globaldialog;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * <p>The Magnet_Factory for a effectSubject.<p>
 */
public final class UserStateChangedModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  /**
   * Keeps the subject in a scope carrying the "fragment" limit.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  public Object create(final Scope scope) {
    // A new subject is built on every call. The type argument is erased, and the result is
    // returned as Object.
    @NonNull final Object _cache_PublishSubject = PublishSubject.<UserStateChangedEffect>create();
    return _cache_PublishSubject;
  }
}
