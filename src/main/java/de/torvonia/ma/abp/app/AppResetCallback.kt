/*
 * Clears the app code preferences on app reset; nothing runs until the returned Completable is
 * subscribed.
 */
package de.torvonia.ma.abp.app

import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.core.AppReset
import io.reactivex.Completable

class AppResetCallback(private val prefs: AppCodePreferences) : AppReset.Callback() {
    override fun onAppReset(): Completable {
        return Completable.fromAction(prefs::clearPreferences)
    }
}
