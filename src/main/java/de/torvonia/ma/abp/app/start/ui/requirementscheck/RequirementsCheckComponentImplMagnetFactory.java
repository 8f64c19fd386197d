/*
 * Builds a RequirementsCheckComponentImpl for Magnet from every Check the scope offers plus the
 * main host Backstack. RequirementsCheckNavInterceptorMagnetFactory later resolves this component
 * by its concrete class.
 */
package de.torvonia.ma.abp.app.start.ui.requirementscheck;

import com.zhuinden.simplestack.Backstack;

import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.Check;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Concrete Magnet factory for type {@link de.torvonia.ma.abp.app.start.ui.requirementscheck.RequirementsCheckComponentImpl}.
 *
 */
public final class RequirementsCheckComponentImplMagnetFactory extends InstanceFactory {
  /**
   * @return Type produced by factory.
   */
  public static Class getType() {
    return RequirementsCheckComponentImpl.class;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    // Fails before any lookup if the scope has already been disposed.
    magnetScope.checkNotDisposed();
    // Gathers the Check instances as a List rather than as a single instance. The factory passes
    // the list on without checking whether it is empty.
    List<Check> check_ = magnetScope.getManyObjects(Check.class, "");
    // Selects the Backstack stored under this classifier, which is the same one the nav
    // interceptor factory asks for.
    Backstack backstack = magnetScope.getSingle(Backstack.class, "MAIN_HOST_BACKSTACK_CLASSIFIER");
    return new RequirementsCheckComponentImpl(check_, backstack);
  }
}
