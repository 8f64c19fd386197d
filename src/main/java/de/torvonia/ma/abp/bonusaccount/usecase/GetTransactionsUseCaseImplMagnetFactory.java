/*
 * Builds GetTransactionsUseCaseImpl for Magnet from PoliceRepository, TransaktionRepository and
 * Customization. There is no scoping override, so the library's default scoping applies.
 */
package de.torvonia.ma.abp.bonusaccount.usecase;

import magnet.internal.InstanceFactory;

public final class GetTransactionsUseCaseImplMagnetFactory extends InstanceFactory {
    public static java.lang.Class getType() {
        // The key is the concrete class, and GetPayoutPossibleUseCaseMagnetFactory looks it up by
        // that same class. Changing the key to an interface would require changing that lookup
        // too.
        return GetTransactionsUseCaseImpl.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.repository.PoliceRepository policeRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.PoliceRepository.class, "");
        final de.torvonia.ma.abp.repository.TransaktionRepository transaktionRepository0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.repository.TransaktionRepository.class, "");
        final de.torvonia.ma.abp.customization.Customization customization0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.Customization.class, "");
        return new GetTransactionsUseCaseImpl(policeRepository0, transaktionRepository0, customization0);
    }
}
