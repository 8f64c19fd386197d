/*
 * Builds a SuperUserApkRootingCheck and passes it the single ExecuteShellScriptUseCase bound in
 * the Magnet scope under the empty classifier, which is its only input.
 */
package de.torvonia.ma.abp.core.android.rooting.check;

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class SuperUserApkRootingCheckMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    ExecuteShellScriptUseCase executeShellScriptUseCase = ((MagnetScope)scope).getSingle(ExecuteShellScriptUseCase.class, "");
    return new SuperUserApkRootingCheck(executeShellScriptUseCase);
  }
}
