/*
 * Builds FilterBonusAccountUseCaseImpl with the scope's TimeProvider and registers it under
 * FilterBonusAccountUseCase.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class FilterBonusAccountUseCaseImplMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return FilterBonusAccountUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.core.TimeProvider timeProvider0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.core.TimeProvider.class, "");
        return new FilterBonusAccountUseCaseImpl(timeProvider0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // DIRECT binds the instance to the scope that requested it rather than to a parent, so
        // separate child scopes each hold their own filter.
        return Scoping.DIRECT;
    }
}
