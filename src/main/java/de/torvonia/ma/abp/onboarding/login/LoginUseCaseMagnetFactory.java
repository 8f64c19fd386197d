/*
 * Magnet factory that assembles a new LoginUseCase on every create call from six scope singletons.
 * Two of them, MapLoginErrorUseCase and CheckUserStatusUseCase, are use cases whose factories also
 * sit in this package.
 */
package de.torvonia.ma.abp.onboarding.login;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.credentials.CredentialHolder;
import de.torvonia.ma.abp.odata.client.IConnectionHandler;
import de.torvonia.ma.abp.odata.client.appcid.RemoveAppCidUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class LoginUseCaseMagnetFactory
        extends InstanceFactory {
    public static Class getType() {
        return LoginUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // The cast requires a MagnetScope. All six lookups run before the constructor is called.
        MagnetScope magnetScope = (MagnetScope)scope;
        return new LoginUseCase(
                magnetScope.getSingle(IConnectionHandler.class, ""),
                magnetScope.getSingle(MapLoginErrorUseCase.class, ""),
                magnetScope.getSingle(CheckUserStatusUseCase.class, ""),
                magnetScope.getSingle(RemoveAppCidUseCase.class, ""),
                magnetScope.getSingle(CredentialHolder.class, ""),
                magnetScope.getSingle(NetworkManager.class, "")
        );
    }
}
