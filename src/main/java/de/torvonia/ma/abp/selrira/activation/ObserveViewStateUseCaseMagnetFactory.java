/*
 * Magnet factory that wires ObserveViewStateUseCase from the first-step finder, the
 * activation-state updater, the step-to-screen mapper and the ActivationStatusManager.
 * UpdateActivationStateUseCaseMagnetFactory also fetches the manager, so both use cases can share
 * it if the scope keeps one instance.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.selrira.ActivationStatusManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ObserveViewStateUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        DetermineFirstStepUseCase determineFirstStepUseCase = magnetScope.getSingle(DetermineFirstStepUseCase.class, "");
        UpdateActivationStateUseCase updateActivationStateUseCase = magnetScope.getSingle(UpdateActivationStateUseCase.class, "");
        MapStepToViewStateUseCase mapStepToViewStateUseCase = magnetScope.getSingle(MapStepToViewStateUseCase.class, "");
        ActivationStatusManager activationStatusManager = magnetScope.getSingle(ActivationStatusManager.class, "");
        return new ObserveViewStateUseCase(determineFirstStepUseCase, updateActivationStateUseCase, mapStepToViewStateUseCase, activationStatusManager);
    }

    public static Class getType() {
        Class type = ObserveViewStateUseCase.class;
        return type;
    }
}
