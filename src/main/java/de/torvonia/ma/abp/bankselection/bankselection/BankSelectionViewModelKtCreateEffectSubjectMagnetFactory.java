/*
 * Creates a new PublishSubject for BankSelectionViewEffect values, limited to fragment scopes.
 */
package de.torvonia.ma.abp.bankselection.bankselection;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * <p>The Magnet_Factory for a effectSubject.<p>
 */
public final class BankSelectionViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

  /**
   * Keeps the subject in a scope carrying the "fragment" limit.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  public Object create(final Scope scope) {
    // Each call returns a new subject, as Object. The type argument exists only at compile time.
    @NonNull final Object _cache_PublishSubject = PublishSubject.<BankSelectionViewEffect>create();
    return _cache_PublishSubject;
  }
}
