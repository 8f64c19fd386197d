/*
 * Magnet factory that creates a MapStepToViewStateUseCase, which needs nothing from the scope, and
 * names that class in getType.
 */
package de.torvonia.ma.abp.selrira.activation;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MapStepToViewStateUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        return new MapStepToViewStateUseCase();
    }

    public static Class getType() {
        Class type = MapStepToViewStateUseCase.class;
        return type;
    }
}
