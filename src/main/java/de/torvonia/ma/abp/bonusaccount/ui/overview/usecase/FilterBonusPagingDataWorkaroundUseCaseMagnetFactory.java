/*
 * Magnet factory building FilterBonusPagingDataWorkaroundUseCase around the
 * FilterBonusAccountUseCase resolved from the scope. BonusAccountViewModelImplMagnetFactory
 * requests this type together with a qualifier string.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase;

import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FilterBonusPagingDataWorkaroundUseCaseMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return FilterBonusPagingDataWorkaroundUseCase.class;
    }

    public Object create(Scope scope) {
        return new FilterBonusPagingDataWorkaroundUseCase(((MagnetScope) scope).getSingle(FilterBonusAccountUseCase.class, ""));
    }
}
