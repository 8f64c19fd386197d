/*
 * Builds CreateUIContentUseCaseImpl for Magnet by taking its four collaborators (the
 * points-or-amount formatter, PoliceRepository, Customization and Android Resources) from the
 * scope and passing them to the constructor.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.usecase;

import magnet.internal.InstanceFactory;

public final class CreateUIContentUseCaseImplMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return CreateUIContentUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        // All four lookups run before the constructor call, and getSingle expects exactly one
        // registration per type, so a missing or doubled binding shows up when this use case is
        // first created.
        final de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase formatPointsOrAmountUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase.class, "");
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        final de.torvonia.ma.abp.customization.Customization customization0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
        final android.content.res.Resources resources0 = ((magnet.internal.MagnetScope) (scope)).getSingle(android.content.res.Resources.class, "");
        return new CreateUIContentUseCaseImpl(formatPointsOrAmountUseCase0, policeRepository0, customization0, resources0);
    }
}
