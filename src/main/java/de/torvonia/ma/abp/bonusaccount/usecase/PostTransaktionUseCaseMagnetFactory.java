/*
 * Builds PostTransaktionUseCase from TransaktionRepository, PoliceRepository, Customization and
 * TimeProvider, and registers it under its own class with UNSCOPED scoping.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class PostTransaktionUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return PostTransaktionUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.repository.TransaktionRepository transaktionRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.TransaktionRepository.class, "");
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        final de.torvonia.ma.abp.customization.Customization customization0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
        // TimeProvider comes from the scope, and FilterBonusAccountUseCaseImplMagnetFactory
        // resolves the same type. Both use cases therefore read time from the same TimeProvider
        // registration the scope offers.
        final de.torvonia.ma.abp.core.TimeProvider timeProvider0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.core.TimeProvider.class, "");
        return new PostTransaktionUseCase(transaktionRepository0, policeRepository0, customization0, timeProvider0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // No caching: each request builds a new PostTransaktionUseCase, so no state inside it
        // carries over between injections.
        return Scoping.UNSCOPED;
    }
}
