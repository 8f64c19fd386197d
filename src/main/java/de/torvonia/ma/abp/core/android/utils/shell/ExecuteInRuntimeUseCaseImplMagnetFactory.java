/*
 * Magnet factory that builds ExecuteInRuntimeUseCaseImpl through its no-argument constructor and
 * takes nothing from the scope; getType names that concrete class as the type it provides.
 */
package de.torvonia.ma.abp.core.android.utils.shell;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Generated factory for {@link ExecuteInRuntimeUseCaseImpl}.
 *
 * @see ExecuteInRuntimeUseCaseImpl
 */
public final class ExecuteInRuntimeUseCaseImplMagnetFactory extends InstanceFactory<Object> {
  public static Class<ExecuteInRuntimeUseCaseImpl> getType() {
    return ExecuteInRuntimeUseCaseImpl.class;
  }

  @Override
  public ExecuteInRuntimeUseCaseImpl create(final Scope factoryScope) {
    return new ExecuteInRuntimeUseCaseImpl();
  }
}
