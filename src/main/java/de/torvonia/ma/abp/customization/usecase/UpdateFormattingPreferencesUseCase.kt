/*
 * Stores three values of a Police into formatting preferences only once. The first Completable
 * that finds them all present saves them and sets isAlreadyChecked, and later calls complete at
 * once.
 */
package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.odata.model.collection.Police
import io.reactivex.Completable
import timber.log.Timber

class UpdateFormattingPreferencesUseCase(val preferences: FormattingPreferences) {

    /**
     * Read when updateFormattingPreferences is called but written only when a returned Completable
     * runs, so Completables built before the first save each still save.
     */
    private var isAlreadyChecked = false

    fun updateFormattingPreferences(police: Police): Completable =
        if (isAlreadyChecked) {
            Completable.complete()
        } else {
            Completable.fromAction {
                // Saved only when all three police values are present; otherwise a later Police can still update them.
                if (police.werteanzeigeMassnahmeUebersicht != null && police.einheitPunkte != null && police.einheitBetrag != null) {
                    preferences.modelStore.save(
                        PreferenceData(police.werteanzeigeMassnahmeUebersicht, police.einheitPunkte, police.einheitBetrag)
                    )
                    isAlreadyChecked = true
                } else {
                    Timber.w("Updating formatting preferences not possible because of missing police values.")
                }
            }
        }
}
