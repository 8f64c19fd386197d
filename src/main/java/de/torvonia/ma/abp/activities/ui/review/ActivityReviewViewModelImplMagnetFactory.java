/*
 * Builds ActivityReviewViewModel instances for a Magnet scope. create goes through a lazily made
 * ViewModelFactory with this object as Instantiator. instantiate assembles
 * ActivityReviewViewModelImpl from six scope lookups.
 */
package de.torvonia.ma.abp.activities.ui.review;

import de.torvonia.ma.abp.activities.PostAttestationUseCase;
import de.torvonia.ma.abp.activities.ui.review.usecase.GenerateActivityReviewUIContentUseCaseImpl;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet factory for ActivityReviewViewModelImpl
 */
public final class ActivityReviewViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  /**
   * Returns the abstract type, so lookups of ActivityReviewViewModel resolve here.
   */
  public static java.lang.Class getType() {
    return ActivityReviewViewModel.class;
  }

  public ViewModelFactory<ActivityReviewViewModel> factory = null;

  @Override
  public final ActivityReviewViewModel create(Scope scope) {
    // Made once per factory instance and reused on later calls.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create(scope, ActivityReviewViewModel.class, "", getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final ActivityReviewViewModel instantiate(Scope scope) {
    // Here the effect subject comes first and the state subject second, the reverse of the
    // overview factory. The order must match this implementation's constructor, and because the
    // subject classes are raw, a swap would still compile.
    return new ActivityReviewViewModelImpl(
        ((MagnetScope) scope).getSingle(PublishSubject.class, "ACTIVITY_REVIEW_EFFECT_SUBJECT"),
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "ACTIVITY_REVIEW_STATE_SUBJECT"),
        ((MagnetScope) scope).getSingle(GenerateActivityReviewUIContentUseCaseImpl.class, ""),
        ((MagnetScope) scope).getSingle(PostAttestationUseCase.class, ""),
        ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""),
        ((MagnetScope) scope).getSingle(BottomBarNavigatorImpl.class, "")
    );
  }

}
