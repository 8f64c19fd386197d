/*
 * Builds ContactViewModel instances for Magnet in two steps. First, create passes the scope, the
 * ContactViewModel type, an empty classifier, UNSCOPED scoping and this object to a
 * ViewModelFactory helper. The helper receives this object as its Factory.Instantiator, and
 * instantiate then assembles DefaultContactViewModel from lookups in the scope.
 */
package de.torvonia.ma.abp.moremenu.ui.contact;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultContactViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  public static Class getType() {
    return ContactViewModel.class;
  }

  public ViewModelFactory<ContactViewModel> factory = null;

  @Override
  public final Object create(final Scope scope_) {
    // The helper is made on the first create call and reused on every later call.
    if (this.factory == null) {
      this.factory =  new ViewModelFactory<ContactViewModel>();
    }
    return this.factory.create(scope_, ContactViewModel.class, "", this.getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final Object instantiate(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    // Only the state subject is fetched by a named classifier, CONTACT_STATE_SUBJECT.
    return new DefaultContactViewModel(
        magnetScope.getSingle(BehaviorSubject.class, "CONTACT_STATE_SUBJECT"),
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(ABPNavigatorBackstack.class, ""),
        magnetScope.getSingle(Resources.class, "")
    );
  }
}
