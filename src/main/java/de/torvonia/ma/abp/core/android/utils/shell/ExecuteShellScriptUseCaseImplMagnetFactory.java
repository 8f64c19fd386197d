/*
 * Assembles ExecuteShellScriptUseCaseImpl from a runtime executor and a SchedulerProvider fetched
 * from the Magnet scope, and registers the result under the ExecuteShellScriptUseCase interface
 * rather than under the implementation class.
 */
package de.torvonia.ma.abp.core.android.utils.shell;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Generated factory for {@link ExecuteShellScriptUseCase}.
 *
 * @see ExecuteShellScriptUseCase
 */
public final class ExecuteShellScriptUseCaseImplMagnetFactory extends InstanceFactory<Object> {
  public static Class<ExecuteShellScriptUseCase> getType() {
    return ExecuteShellScriptUseCase.class;
  }

  @Override
  public ExecuteShellScriptUseCase create(final Scope factoryScope) {
    // The cast relies on Magnet passing its own MagnetScope, because getSingle is only reached
    // through that type.
    MagnetScope scope = (MagnetScope) factoryScope;
    ExecuteInRuntimeUseCaseImpl executeInRuntimeUseCase1 = scope.getSingle(ExecuteInRuntimeUseCaseImpl.class, "");
    SchedulerProvider executionProvider1 = scope.getSingle(SchedulerProvider.class, "");
    return new ExecuteShellScriptUseCaseImpl(executeInRuntimeUseCase1, executionProvider1);
  }
}
