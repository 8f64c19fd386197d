/*
 * Provides BannerViewModel through a lazily created ViewModelFactory rather than constructing it
 * directly. create passes the scope, the type, the empty classifier and this factory as
 * instantiator, and ViewModelFactory decides when instantiate runs. instantiate pulls four
 * dependencies from the scope and builds BannerViewModelImpl. Scoping is UNSCOPED both in
 * getScoping and in the create call, and the two must stay in step.
 */
package de.torvonia.ma.abp.core.android.ui.banner;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BannerViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * This field is null until the first create and is then reused for every later call on this
   * factory instance.
   */
  public ViewModelFactory<BannerViewModel> factory = null;

  @Override
  public Object create(Scope scope) {
    if (this.factory == null) {
      this.factory = new ViewModelFactory();
    }

    // The view model factory calls back into instantiate() to build the instance.
    return this.factory.create(scope, BannerViewModel.class, "", Scoping.UNSCOPED, this);
  }

  @Override
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  public static Class getType() {
    return BannerViewModel.class;
  }

  @Override
  public Object instantiate(Scope scope) {
    MagnetScope magnetScope = (MagnetScope)scope;
    // The state subject is looked up by the STATE_PUBLISHER classifier, while the other three
    // dependencies use the empty classifier.
    BehaviorSubject statePublisher = magnetScope.getSingle(BehaviorSubject.class, "STATE_PUBLISHER");
    UpdateBannersUseCase updateBannersUseCase = magnetScope.getSingle(UpdateBannersUseCase.class, "");
    SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
    CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
    return new BannerViewModelImpl(statePublisher, updateBannersUseCase, schedulerProvider, compositeDisposable);
  }
}
