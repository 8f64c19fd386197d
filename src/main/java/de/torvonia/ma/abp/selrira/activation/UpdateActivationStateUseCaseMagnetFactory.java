/*
 * Magnet factory that builds UpdateActivationStateUseCase around the ActivationStatusManager from
 * the scope, the same type ObserveViewStateUseCaseMagnetFactory requests; getType names the class
 * it produces.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.selrira.ActivationStatusManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class UpdateActivationStateUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        ActivationStatusManager activationStatusManager = ((MagnetScope) scope).getSingle(ActivationStatusManager.class, "");
        return new UpdateActivationStateUseCase(activationStatusManager);
    }

    public static Class getType() {
        Class type = UpdateActivationStateUseCase.class;
        return type;
    }
}
