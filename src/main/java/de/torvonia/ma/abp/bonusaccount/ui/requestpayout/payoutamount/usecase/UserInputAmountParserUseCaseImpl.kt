package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount.usecase

import de.torvonia.ma.abp.customization.formatting.FormattingPreferences

/**
 * Built lazily once per instance. checkNotNull throws if the model store has nothing saved at
 * first access.
 */
open class UserInputAmountParserUseCaseImpl(private val formattingPreferences: FormattingPreferences) {

    // Matches the currency unit, spaces and separators, which are stripped from the user input.
    open val filterPattern by lazy { "[${checkNotNull(formattingPreferences.modelStore.load()).unitAmount} ,.]".toRegex() }
}
