package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.Completable

class UpdateFormattingPreferencesUseCase(private val preferences: FormattingPreferences) {

    private var isAlreadyChecked = false

    /**
     * The flag is read when the Completable is built, not on subscribe, so calls made before the
     * first one runs each write.
     */
    fun updateFormattingPreferences(police: Police): Completable =
        if (isAlreadyChecked) {
            Completable.complete()
        } else {
            Completable.fromAction {
                preferences.prefersFractionDigits = police.fractionDigits
                preferences.prefersCurrencyFormattingSpaces = police.formatWithSpaces
                // Set after both writes, so a throwing write leaves it false.
                isAlreadyChecked = true
            }
        }
}
