package de.torvonia.ma.abp.bonusaccount.ui.filter;

import io.reactivex.subjects.BehaviorSubject;

import magnet.internal.InstanceFactory;

/**
 * Provides a view-state BehaviorSubject; every create call returns a new, empty subject with no
 * initial value.
 */
public final class FilterBonusAccountViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
  /**
   * Creates a new BehaviorSubject for the view state.
   *
   * @param scope Active Scope to use for fulfilling dependencies and gathering ExternalProviders
   * @return An instance of the provided type
   */
  @java.lang.Override()
  public java.lang.Object create(@javax.annotation.Nonnull()
      magnet.Scope scope) {
    return BehaviorSubject.create();
  }

  /**
   * The lifecycle stage to which instances are limited.
   *
   * @return the limit of the created instances
   */
  @java.lang.Override()
  @javax.annotation.Nonnull()
  public java.lang.String getLimit() {
    // The limit "fragment" ties the subject to the fragment lifecycle stage rather than a wider
    // one.
    return "fragment";
  }

  public FilterBonusAccountViewModelKtCreateStateSubjectMagnetFactory() {
    super();
  }
}
