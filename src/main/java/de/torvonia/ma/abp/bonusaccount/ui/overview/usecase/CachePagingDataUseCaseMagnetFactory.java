/*
 * Magnet factory that constructs a new CachePagingDataUseCase on each create call, registered
 * under that type.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class CachePagingDataUseCaseMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return CachePagingDataUseCase.class;
    }

    public Object create(Scope scope) {
        return new CachePagingDataUseCase();
    }
}
