/*
 * Builds the RequirementsCheckNavInterceptor for Magnet and reports the NavigationInterceptor type
 * from getType, not its own class. create resolves the RequirementsCheckComponentImpl, the
 * Backstack stored under MAIN_HOST_BACKSTACK_CLASSIFIER, a SchedulerProvider and an
 * ExecutionUtilsImpl, and passes them to the constructor in that order.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck;

import com.zhuinden.simplestack.Backstack;

import de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.core.android.navigation.interceptor.NavigationInterceptor}.
 *
 */
public final class RequirementsCheckNavInterceptorMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    return NavigationInterceptor.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // The component is resolved by its concrete class, which matches what
    // RequirementsCheckComponentImplMagnetFactory reports from getType.
    RequirementsCheckComponentImpl requirementsCheckComponentImpl = magnetScope.getSingle(RequirementsCheckComponentImpl.class, "");
    // This uses the same classifier as the component's factory, so both obtain the Backstack
    // stored under that name.
    Backstack backstack = magnetScope.getSingle(Backstack.class, "MAIN_HOST_BACKSTACK_CLASSIFIER");
    SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
    ExecutionUtilsImpl executionUtilsImpl = magnetScope.getSingle(ExecutionUtilsImpl.class, "");
    return new RequirementsCheckNavInterceptor(requirementsCheckComponentImpl, backstack, schedulerProvider, executionUtilsImpl);
  }
}
