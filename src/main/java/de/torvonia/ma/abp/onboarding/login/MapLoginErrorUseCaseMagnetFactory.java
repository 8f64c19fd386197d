/*
 * Magnet factory that creates a MapLoginErrorUseCase on every create call. It supplies the
 * MaintenanceInfoHelper and NetworkManager singletons found in the scope, which must be a
 * MagnetScope.
 */
package de.torvonia.ma.abp.onboarding.login;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MapLoginErrorUseCaseMagnetFactory
        extends InstanceFactory {
    public static Class getType() {
        return MapLoginErrorUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        return new MapLoginErrorUseCase(
                magnetScope.getSingle(MaintenanceInfoHelper.class, ""),
                magnetScope.getSingle(NetworkManager.class, "")
        );
    }

}
