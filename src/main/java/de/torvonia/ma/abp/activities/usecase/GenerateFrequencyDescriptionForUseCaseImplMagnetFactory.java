/*
 * Creates the frequency-description implementation from the scope's unqualified Android Resources.
 */
package de.torvonia.ma.abp.activities.usecase;

import android.content.res.Resources;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GenerateFrequencyDescriptionForUseCaseImplMagnetFactory extends InstanceFactory {
    public GenerateFrequencyDescriptionForUseCaseImplMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        return new GenerateFrequencyDescriptionForUseCaseImpl(
                ((MagnetScope) $scope).getSingle(Resources.class, "")
        );
    }

    /**
     * Registers the GenerateFrequencyDescriptionUseCase interface rather than the implementation,
     * so callers resolve it by the interface type.
     */
    public static Class getType() {
        return GenerateFrequencyDescriptionUseCase.class;
    }
}
