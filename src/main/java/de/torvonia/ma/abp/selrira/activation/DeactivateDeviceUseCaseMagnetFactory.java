/*
 * Magnet factory for DeactivateDeviceUseCase, built from the current-login lookup, the Selrira
 * manager, the PIN repository and a SchedulerProvider, each taken as a single from the scope.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.common.selrira.SelriraManagerInterface;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase;
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DeactivateDeviceUseCaseMagnetFactory extends InstanceFactory {
    /**
     * The lookup order does not matter, but the constructor takes GetCurrentLoginUseCase before
     * SelriraManagerInterface.
     */
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        GetCurrentLoginUseCase getCurrentLoginUseCase = magnetScope.getSingle(GetCurrentLoginUseCase.class, "");
        SelriraManagerInterface selriraManager = magnetScope.getSingle(SelriraManagerInterface.class, "");
        SelriraPinRepository selriraPinRepository = magnetScope.getSingle(SelriraPinRepository.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        return new DeactivateDeviceUseCase(getCurrentLoginUseCase, selriraManager, selriraPinRepository, schedulerProvider);
    }

    /**
     * getType returns the class that create builds, so the two must stay in step.
     */
    public static Class getType() {
        Class type = DeactivateDeviceUseCase.class;
        return type;
    }
}
