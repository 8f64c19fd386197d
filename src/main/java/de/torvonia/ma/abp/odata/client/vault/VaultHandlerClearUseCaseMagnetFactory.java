/*
 * Magnet instance factory that builds VaultHandlerClearUseCase from the scope's Application and
 * the VaultHandlerHolder registered under VAULT_HANDLER_HOLDER, the same name that
 * VaultHandler.initializeStatic uses to store its instance.
 */
package de.torvonia.ma.abp.odata.client.vault;

import android.app.Application;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class VaultHandlerClearUseCaseMagnetFactory extends InstanceFactory {
  public VaultHandlerClearUseCaseMagnetFactory() {
  }

  public static Class getType() {
    return VaultHandlerClearUseCase.class;
  }

  @Override
  public Object create(Scope cs) {
    MagnetScope scope = (MagnetScope) cs;
    Application application = scope.getSingle(Application.class, "");
    VaultHandlerHolder holder = scope.getSingle(VaultHandlerHolder.class, "VAULT_HANDLER_HOLDER");
    return new VaultHandlerClearUseCase(application, holder);
  }
}
