/*
 * Magnet factory that returns a new FitnessAvailabilityCheckUseCase on each create call and reads
 * nothing from the scope.
 */
package de.torvonia.ma.abp.app.navigation.usecase;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FitnessAvailabilityCheckUseCaseMagnetFactory extends InstanceFactory {
    public static Class<FitnessAvailabilityCheckUseCase> getType() {
        return FitnessAvailabilityCheckUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        return new FitnessAvailabilityCheckUseCase();
    }
}
