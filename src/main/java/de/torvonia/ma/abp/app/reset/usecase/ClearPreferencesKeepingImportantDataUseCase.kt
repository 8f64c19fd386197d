/*
 * Wraps the preference clearing in a Completable, so it runs only on subscription and can merge
 * with other reset steps.
 */
package de.torvonia.ma.abp.app.reset.usecase

import de.torvonia.ma.abp.app.util.PrefsUtils

import io.reactivex.Completable

open class ClearPreferencesKeepingImportantDataUseCase(
    val prefsUtils: PrefsUtils
) {

    operator fun invoke(): Completable = Completable.fromAction {
        prefsUtils.clearSharedPreferences()
    }
}
