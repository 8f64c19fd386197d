/*
 * Provides ReportBarrierViewModel objects to Magnet. The first create call makes a
 * ViewModelFactory helper that later calls reuse. Each call hands the helper the scope, the
 * abstract type as key, UNSCOPED scoping and this object, whose instantiate builds the concrete
 * DefaultReportBarrierViewModel.
 */
package de.torvonia.ma.abp.moremenu.ui.reportbarrier;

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

public final class DefaultReportBarrierViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Reports the abstract ReportBarrierViewModel type as what this factory provides, not the
   * concrete class that instantiate returns.
   */
  public static Class getType() {
    return ReportBarrierViewModel.class;
  }

  public ViewModelFactory<ReportBarrierViewModel> factory = null;

  @Override
  public final Object create(final Scope scope_) {
    if (this.factory == null) {
      this.factory =  new ViewModelFactory<ReportBarrierViewModel>();
    }
    return this.factory.create(scope_, ReportBarrierViewModel.class, "", this.getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final Object instantiate(final Scope scope_) {
    MagnetScope magnetScope = (MagnetScope) scope_;
    // Dependencies are passed in constructor order, and the state subject is resolved under
    // REPORT_BARRIER_STATE_SUBJECT.
    return new DefaultReportBarrierViewModel(
        magnetScope.getSingle(BehaviorSubject.class, "REPORT_BARRIER_STATE_SUBJECT"),
        magnetScope.getSingle(Customization.class, ""),
        magnetScope.getSingle(ABPNavigatorBackstack.class, ""),
        magnetScope.getSingle(Resources.class, "")
    );
  }
}
