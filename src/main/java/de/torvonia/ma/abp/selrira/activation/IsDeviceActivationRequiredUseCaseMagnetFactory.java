/*
 * Magnet factory that builds IsDeviceActivationRequiredUseCase from the Selrira manager and the
 * current-login lookup. ActivationStatusManagerMagnetFactory in turn fetches this use case from
 * the scope, so what this factory produces feeds into activation status.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.common.selrira.SelriraManagerInterface;
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class IsDeviceActivationRequiredUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        SelriraManagerInterface selriraManager = magnetScope.getSingle(SelriraManagerInterface.class, "");
        GetCurrentLoginUseCase getCurrentLoginUseCase = magnetScope.getSingle(GetCurrentLoginUseCase.class, "");
        return new IsDeviceActivationRequiredUseCase(selriraManager, getCurrentLoginUseCase);
    }

    public static Class getType() {
        Class type = IsDeviceActivationRequiredUseCase.class;
        return type;
    }
}
