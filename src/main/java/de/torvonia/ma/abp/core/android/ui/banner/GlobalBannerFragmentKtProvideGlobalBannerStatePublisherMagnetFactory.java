package de.torvonia.ma.abp.core.android.ui.banner;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class GlobalBannerFragmentKtProvideGlobalBannerStatePublisherMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    // A new subject each time; nothing is read from the scope.
    return PublishSubject.create();
  }
}
