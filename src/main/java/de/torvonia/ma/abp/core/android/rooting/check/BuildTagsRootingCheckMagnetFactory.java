/*
 * Builds a BuildTagsRootingCheck with the single ExecuteShellScriptUseCase bound under the empty
 * classifier. getType reports RootingCheck, the type that the rooting use case factory collects
 * with getManyObjects.
 */
package de.torvonia.ma.abp.core.android.rooting.check;

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BuildTagsRootingCheckMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return RootingCheck.class;
  }

  @Override
  public Object create(Scope scope) {
    ExecuteShellScriptUseCase executeShellScriptUseCase = ((MagnetScope)scope).getSingle(ExecuteShellScriptUseCase.class, "");
    return new BuildTagsRootingCheck(executeShellScriptUseCase);
  }
}
