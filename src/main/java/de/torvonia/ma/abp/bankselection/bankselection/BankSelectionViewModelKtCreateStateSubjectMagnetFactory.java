/*
 * Creates an empty BehaviorSubject for BankSelectionViewState values, limited to fragment scopes.
 */
package de.torvonia.ma.abp.bankselection.bankselection;

import androidx.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * <p>The Magnet_Factory for a stateSubject.<p>
 */
public final class BankSelectionViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {

  /**
   * Keeps the subject in a scope carrying the "fragment" limit.
   */
  @Override
  public String getLimit() {
    return "fragment";
  }

  public Object create(final Scope scope) {
    // The subject is created with no initial value, so subscribers receive nothing until a state
    // is emitted.
    @NonNull final Object _cache_BehaviorSubject = BehaviorSubject.<BankSelectionViewState>create();
    return _cache_BehaviorSubject;
  }
}
