/*
 * Delivers NewsDetailsViewModel instances through Magnet. create lazily sets up a ViewModelFactory
 * helper, then asks it for the abstract NewsDetailsViewModel with UNSCOPED scoping, handing over
 * this object as the Factory.Instantiator. instantiate builds NewsDetailsViewModelImpl from six
 * scope lookups, and two of them are subjects picked by classifier.
 */
package de.torvonia.ma.abp.news.ui.details;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.webview.usecase.CreateExternalUrlIntentUseCase;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NewsDetailsViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public static Class getType() {
    return NewsDetailsViewModel.class;
  }

  public ViewModelFactory<NewsDetailsViewModel> factory = null;

  @Override
  public final Object create(final Scope scope_) {
    // The helper is created once, on first use, and reused after that.
    if (this.factory == null) {
      this.factory =  new ViewModelFactory<NewsDetailsViewModel>();
    }
    return this.factory.create(scope_, NewsDetailsViewModel.class, "", this.getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final Object instantiate(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    // State goes in a BehaviorSubject and effects in a PublishSubject, so a late subscriber gets
    // the last state but no past effects; both subjects are resolved by their classifier names.
    return new NewsDetailsViewModelImpl(
        magnetScope.getSingle(BehaviorSubject.class, "NEWS_DETAILS_VIEW_STATE_SUBJECT"),
        magnetScope.getSingle(PublishSubject.class, "NEWS_DETAILS_VIEW_EFFECT_SUBJECT"),
        magnetScope.getSingle(CompositeDisposable.class, ""),
        magnetScope.getSingle(CreateExternalUrlIntentUseCase.class, ""),
        magnetScope.getSingle(ABPNavigatorBackstack.class, ""),
        magnetScope.getSingle(NewsItemRepository.class, "")
    );
  }
}
