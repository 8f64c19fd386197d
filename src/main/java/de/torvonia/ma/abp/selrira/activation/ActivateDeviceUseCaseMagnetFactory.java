/*
 * Magnet factory that assembles ActivateDeviceUseCase from four scope singletons: the Selrira
 * manager, the current-login lookup, the PIN repository and the locked-state updater. The updater
 * is requested by its concrete UpdateSelriraLockedStateUseCaseImpl class rather than by an
 * interface.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.common.selrira.SelriraManagerInterface;
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase;
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl;
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ActivateDeviceUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        SelriraManagerInterface selriraManager = magnetScope.getSingle(SelriraManagerInterface.class, "");
        GetCurrentLoginUseCase getCurrentLoginUseCase = magnetScope.getSingle(GetCurrentLoginUseCase.class, "");
        SelriraPinRepository selriraPinRepository = magnetScope.getSingle(SelriraPinRepository.class, "");
        UpdateSelriraLockedStateUseCaseImpl updateSelriraLockedStateUseCase = magnetScope.getSingle(UpdateSelriraLockedStateUseCaseImpl.class, "");
        // The arguments follow the constructor's parameter order.
        return new ActivateDeviceUseCase(selriraManager, getCurrentLoginUseCase, selriraPinRepository, updateSelriraLockedStateUseCase);
    }

    /**
     * getType names the same class that create builds.
     */
    public static Class getType() {
        Class type = ActivateDeviceUseCase.class;
        return type;
    }
}
