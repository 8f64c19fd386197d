/*
 * Builds VaultHandlerAppCodeStorage around the VaultHandlerHolder qualified as
 * VAULT_HANDLER_HOLDER. It registers the result under the AppCodeSecuredStorage interface, so
 * callers asking for that interface receive this vault-backed implementation.
 */
package de.torvonia.ma.abp.app.code.store;

import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class VaultHandlerAppCodeStorageMagnetFactory extends InstanceFactory {
    public VaultHandlerAppCodeStorageMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        return new VaultHandlerAppCodeStorage(
                ((MagnetScope) $scope).<VaultHandlerHolder>getSingle(VaultHandlerHolder.class, "VAULT_HANDLER_HOLDER")
        );
    }

    public static Class getType() {
        return AppCodeSecuredStorage.class;
    }
}
