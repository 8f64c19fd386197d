package de.torvonia.ma.abp.news.ui.overview;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NewsViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public static Class getType() {
    return NewsViewModel.class;
  }

  public ViewModelFactory<NewsViewModel> factory = null;

  @Override
  public final Object create(final Scope scope_) {
    if (this.factory == null) {
      this.factory = new ViewModelFactory<NewsViewModel>();
    }
    return this.factory.create(scope_, NewsViewModel.class, "", this.getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final Object instantiate(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    return new NewsViewModelImpl(
        magnetScope.getSingle(PublishSubject.class, "NEWS_VIEW_EFFECT_SUBJECT"),
        magnetScope.getSingle(BehaviorSubject.class, "NEWS_VIEW_STATE_SUBJECT"),
        magnetScope.getSingle(CompositeDisposable.class, ""),
        magnetScope.getSingle(ABPNavigatorBackstack.class, ""),
        magnetScope.getSingle(NewsItemRepository.class, ""),
        magnetScope.getSingle(SchedulerProvider.class, ""),
        magnetScope.getSingle(TimeProvider.class, "")
    );
  }
}
