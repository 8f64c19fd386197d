/*
 * Builds UserInputAmountParserUseCaseImpl for the Magnet dependency scope and hands it the
 * FormattingPreferences found in that scope.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase;

import magnet.internal.InstanceFactory;

public final class UserInputAmountParserUseCaseImplMagnetFactory extends InstanceFactory {
    /**
     * The registration key is the implementation class itself, so callers must ask for
     * UserInputAmountParserUseCaseImpl rather than an interface.
     */
    public static java.lang.Class getType() {
        return UserInputAmountParserUseCaseImpl.class;
    }

    @Override
    public java.lang.Object create(magnet.Scope scope) {
        final de.torvonia.ma.abp.customization.formatting.FormattingPreferences formattingPreferences0 = ((magnet.internal.MagnetScope) (scope)).getSingle(de.torvonia.ma.abp.customization.formatting.FormattingPreferences.class, "");
        return new UserInputAmountParserUseCaseImpl(formattingPreferences0);
    }
}
