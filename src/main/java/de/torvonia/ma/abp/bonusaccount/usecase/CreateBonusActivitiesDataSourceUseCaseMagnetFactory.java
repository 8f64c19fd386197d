/*
 * Builds CreateBonusActivitiesDataSourceUseCase from the police, Nachweis and Transaktion
 * repositories plus CreateBonusActivityVMsUseCase. It registers the result as
 * CreateBonusItemsDataSourceUseCase, the type whose create() returns an RxPagingSource of feed
 * items.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.internal.InstanceFactory;

public final class CreateBonusActivitiesDataSourceUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        // Because the key is the interface,
        // CreateBonusActivitiesWorkaroundDataSourceUseCaseMagnetFactory can receive this object
        // when it asks for CreateBonusItemsDataSourceUseCase under its classifier.
        return CreateBonusItemsDataSourceUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        final de.torvonia.ma.abp.repository.NachweisRepository nachweisRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.NachweisRepository.class, "");
        final de.torvonia.ma.abp.repository.TransaktionRepository transaktionRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.TransaktionRepository.class, "");
        // Resolved like the repositories; CreateBonusActivityVMsUseCaseMagnetFactory registers
        // this type under its own class.
        final de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase createBonusActivityVMsUseCase0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.bonusaccount.usecase.CreateBonusActivityVMsUseCase.class, "");
        return new CreateBonusActivitiesDataSourceUseCase(policeRepository0, nachweisRepository0, transaktionRepository0, createBonusActivityVMsUseCase0);
    }
}
