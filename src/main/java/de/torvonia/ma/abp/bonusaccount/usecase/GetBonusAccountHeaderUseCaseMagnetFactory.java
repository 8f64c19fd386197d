/*
 * Builds GetBonusAccountHeaderUseCase from the points-or-amount formatter, PoliceRepository and
 * Customization, and registers it under its own class.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class GetBonusAccountHeaderUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return GetBonusAccountHeaderUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase formatPointsOrAmountUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase.class, "");
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        final de.torvonia.ma.abp.customization.Customization customization0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
        return new GetBonusAccountHeaderUseCase(formatPointsOrAmountUseCase0, policeRepository0, customization0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // UNSCOPED means the scope never caches the result, so every request for
        // GetBonusAccountHeaderUseCase runs create() again and gets a fresh object. Any state kept
        // inside the use case is therefore not shared between callers.
        return Scoping.UNSCOPED;
    }
}
