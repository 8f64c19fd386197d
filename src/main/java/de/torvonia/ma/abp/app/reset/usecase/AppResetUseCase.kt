package de.torvonia.ma.abp.app.reset.usecase

import android.content.Context

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerClearUseCase

import io.reactivex.Completable

open class AppResetUseCase(
    private val context: Context,
    private val appReset: AppReset,
    private val clearPreferencesKeepingImportantDataUseCase: ClearPreferencesKeepingImportantDataUseCase,
    private val vaultHandlerClearUseCase: VaultHandlerClearUseCase
) {

    /**
     * The deleteRecursively results are ignored, so a partly failed file deletion still completes.
     */
    fun wipeAllUserData(): Completable {

        // All sources are subscribed at once, with no guaranteed order between them. The first
        // error ends the whole reset and disposes the others.
        return Completable.mergeArray(
            vaultHandlerClearUseCase(),

            appReset.onAppReset(),

            clearPreferencesKeepingImportantDataUseCase(),

            Completable.fromAction {
                // delete cache files from app internal cache dir from this app.
                context.cacheDir.deleteRecursively()
            },

            Completable.fromAction {
                // delete all from internal storage
                // this app only! no other apps files will get deleted.
                context.filesDir.deleteRecursively()
            }
        )
    }
}
