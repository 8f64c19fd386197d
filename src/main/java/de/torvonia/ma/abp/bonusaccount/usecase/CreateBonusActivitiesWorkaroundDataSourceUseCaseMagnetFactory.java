/*
 * Builds CreateBonusActivitiesWorkaroundDataSourceUseCase around another
 * CreateBonusItemsDataSourceUseCase: the one bound in the scope under the
 * CREATE_BONUS_ACTIVITIES_DATA_SOURCE classifier.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.internal.InstanceFactory;

public final class CreateBonusActivitiesWorkaroundDataSourceUseCaseMagnetFactory extends InstanceFactory {
    @Override
    public java.lang.Object create(magnet.Scope scope) {
        // The named classifier selects that one registration of the interface rather than any
        // other binding of the same type.
        final de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusItemsDataSourceUseCase createBonusItemsDataSourceUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusItemsDataSourceUseCase.class, "CREATE_BONUS_ACTIVITIES_DATA_SOURCE");
        return new CreateBonusActivitiesWorkaroundDataSourceUseCase(createBonusItemsDataSourceUseCase0);
    }
}
