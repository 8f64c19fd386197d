/*
 * Magnet factory that supplies RedesignWebViewViewModel as a RedesignWebViewViewModelImpl. create
 * passes the work to a ViewModelFactory, together with this object as the Factory.Instantiator.
 * instantiate is the callback that builds the implementation from two named RxJava subjects in the
 * scope. The UNSCOPED setting is passed on to the ViewModelFactory.
 */
package de.torvonia.ma.abp.core.android.ui.webview;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RedesignWebViewViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public static Class getType() {
    return RedesignWebViewViewModel.class;
  }

  public ViewModelFactory<RedesignWebViewViewModel> factory = null;

  @Override public Object create(Scope scope) {
    // Created on the first create call and reused by later calls on this factory object.
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    final RedesignWebViewViewModel result = factory.create(
      scope,
      RedesignWebViewViewModel.class,
      "",
      getScoping(),
      this);
    return result;
  }

  @Override public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override public Object instantiate(Scope scope) {
    // The scope must be a MagnetScope or the cast throws ClassCastException; each subject is
    // picked by its classifier string.
    final RedesignWebViewViewModelImpl result = new RedesignWebViewViewModelImpl(((MagnetScope) scope).getSingle(BehaviorSubject.class, "WEB_VIEW_SCREEN_STATE_PUBLISHER"), ((MagnetScope) scope).getSingle(PublishSubject.class, "WEB_VIEW_SCREEN_EFFECT_PUBLISHER"));
    return result;
  }
}
