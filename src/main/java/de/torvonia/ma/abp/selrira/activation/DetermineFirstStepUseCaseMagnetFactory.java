/*
 * Magnet factory that builds DetermineFirstStepUseCase and hands it both the activation-code state
 * lookup and the holder of the deep-link Uri.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.selrira.SelriraUriHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DetermineFirstStepUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        GetActivationCodeStateUseCase getActivationCodeStateUseCase = magnetScope.getSingle(GetActivationCodeStateUseCase.class, "");
        SelriraUriHolder selriraUriHolder = magnetScope.getSingle(SelriraUriHolder.class, "");
        return new DetermineFirstStepUseCase(getActivationCodeStateUseCase, selriraUriHolder);
    }

    /**
     * getType names the class that create returns.
     */
    public static Class getType() {
        Class type = DetermineFirstStepUseCase.class;
        return type;
    }
}
