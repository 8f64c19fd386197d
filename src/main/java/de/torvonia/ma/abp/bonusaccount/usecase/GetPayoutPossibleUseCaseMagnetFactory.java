/*
 * Builds GetPayoutPossibleUseCase from the network manager, a transactions use case,
 * Customization, PoliceRepository and a questionnaire check, and hands out a new instance for each
 * request.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class GetPayoutPossibleUseCaseMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        return GetPayoutPossibleUseCase.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.core.android.NetworkManager networkManager0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.core.android.NetworkManager.class, "");
        // Asks for the concrete GetTransactionsUseCaseImpl class because
        // GetTransactionsUseCaseImplMagnetFactory registers under that class, not under an
        // interface. Requesting an interface here would not match that factory's key.
        final de.torvonia.ma.abp.bonusaccount.usecase.GetTransactionsUseCaseImpl getTransactionsUseCaseImpl0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.bonusaccount.usecase.GetTransactionsUseCaseImpl.class, "");
        final de.torvonia.ma.abp.customization.Customization customization0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        // This dependency is likewise requested by its implementation class, so whatever registers
        // CheckOpenQuestionnaireUseCaseImpl must use that class as its key.
        final de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl checkOpenQuestionnaireUseCaseImpl0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.plansignup.questionnaire.CheckOpenQuestionnaireUseCaseImpl.class, "");
        return new GetPayoutPossibleUseCase(networkManager0, getTransactionsUseCaseImpl0, customization0, policeRepository0, checkOpenQuestionnaireUseCaseImpl0);
    }

    @Override
    public magnet.Scoping getScoping() {
        // UNSCOPED: nothing is cached, so each injection gets a new instance.
        return Scoping.UNSCOPED;
    }
}
