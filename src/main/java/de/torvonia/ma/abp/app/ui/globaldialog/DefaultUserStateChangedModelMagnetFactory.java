/*
 * Supplies UserStateChangedModel instances through ViewModelFactory, with this class serving as
 * the Instantiator. create builds the ViewModelFactory lazily and delegates to it. instantiate
 * constructs DefaultUserStateChangedModel from five scope lookups. Two of those lookups are raw
 * PublishSubjects that differ only in their names.
 */
package de.torvonia.ma.abp.app.ui.globaldialog;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory.Instantiator;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link DefaultUserStateChangedModel}.<p>
 */
public final class DefaultUserStateChangedModelMagnetFactory extends InstanceFactory implements Instantiator {

  /**
   * Reports UNSCOPED, so Magnet keeps no copy. The value is also passed to
   * ViewModelFactory.create.
   */
  @Override
  public Scoping getScoping() {
  return Scoping.UNSCOPED;
  }

  /**
   * The abstract model type is the registration key and the type argument passed to
   * ViewModelFactory.
   */
  public static Class getType() {
  return UserStateChangedModel.class;
  }

  /**
   * Starts null and is built by the first create call, then reused. The field is public and
   * unsynchronized.
   */
  public ViewModelFactory<UserStateChangedModel> factory = null;

  public Object create(final Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // Passes this object as the Instantiator, so ViewModelFactory can reach instantiate.
    return factory.create(scope, getType(), "", getScoping(), this);
  }

  public Object instantiate(final Scope scope) {
    @NonNull final CreateWebViewExternalActivity _cache_CreateWebViewExternalActivity = ((MagnetScope) scope).getSingle(CreateWebViewExternalActivity.class, "");
    // The "USER_STATE_CHANGE_PUBLISHER" name picks this subject. Swapping it with the next lookup
    // would still compile, because both have the same raw type.
    @NonNull final PublishSubject _cache_PublishSubject = ((MagnetScope) scope).getSingle(PublishSubject.class, "USER_STATE_CHANGE_PUBLISHER");
    // The second PublishSubject is selected by "global-event-state". It must stay third in the
    // constructor call, after the user state subject.
    @NonNull final PublishSubject _cache_PublishSubject2 = ((MagnetScope) scope).getSingle(PublishSubject.class, "global-event-state");
    @NonNull final SchedulerProvider _cache_SchedulerProvider = ((MagnetScope) scope).getSingle(SchedulerProvider.class, "");
    @NonNull final CompositeDisposable _cache_CompositeDisposable = ((MagnetScope) scope).getSingle(CompositeDisposable.class, "");
    // Arguments follow the DefaultUserStateChangedModel constructor order: the web view creator,
    // two subjects, schedulers and the shared CompositeDisposable.
    @NonNull final DefaultUserStateChangedModel defaultUserStateChangedModel = new DefaultUserStateChangedModel( _cache_CreateWebViewExternalActivity, _cache_PublishSubject, _cache_PublishSubject2, _cache_SchedulerProvider, _cache_CompositeDisposable);
    return defaultUserStateChangedModel;
  }
}
