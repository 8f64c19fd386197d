/*
 * Supplies TermsOfServiceViewModel instances through Magnet in two steps. create lazily builds a
 * ViewModelFactory and passes it the scope, the abstract view model class, the empty name,
 * UNSCOPED scoping and this object as the Instantiator. instantiate resolves five dependencies
 * from the scope and constructs the concrete DefaultTermsOfServiceViewModel.
 */
package de.torvonia.ma.abp.tos.ui;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.tos.DefaultAcceptFileUseCase;
import de.torvonia.ma.abp.tos.DefaultGetUnacceptedFileUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory.Instantiator;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultTermsOfServiceViewModelMagnetFactory extends InstanceFactory implements Instantiator {
  /**
   * Stays null until the first create call and is then reused by later calls on this factory
   * instance.
   */
  public ViewModelFactory<TermsOfServiceViewModel> factory = null;

  public static Class getType() {
    return(TermsOfServiceViewModel.class);
  }

  public Object create(Scope scope) {
    if(this.factory == null) {
      this.factory = new ViewModelFactory();
    }

    return this.factory.create(scope, TermsOfServiceViewModel.class, "", Scoping.UNSCOPED, this);
  }

  /**
   * Reports UNSCOPED, matching the scoping that create hands to the ViewModelFactory.
   */
  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  public Object instantiate(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // The state and effect subjects are looked up by named qualifiers. A BehaviorSubject replays
    // its latest value to new subscribers, while a PublishSubject only delivers items emitted
    // after subscription.
    BehaviorSubject p0 = magnetScope.getSingle(BehaviorSubject.class, "TOS_SCREEN_STATE_PUBLISHER");
    PublishSubject p1 = magnetScope.getSingle(PublishSubject.class, "TOS_SCREEN_EFFECT_PUBLISHER");
    DefaultGetUnacceptedFileUseCase p2 = magnetScope.getSingle(DefaultGetUnacceptedFileUseCase.class, "");
    DefaultAcceptFileUseCase p3 = magnetScope.getSingle(DefaultAcceptFileUseCase.class, "");
    ABPNavigatorBackstack p4 = magnetScope.getSingle(ABPNavigatorBackstack.class, "");

    return new DefaultTermsOfServiceViewModel(p0, p1, p2, p3, p4);
  }
}
