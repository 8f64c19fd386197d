package de.torvonia.ma.abp.odata.client.vault

import android.app.Application

import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.persistence.PersistenceException
import com.sybase.persistence.PrivateDataVault

import de.torvonia.ma.abp.core.android.magnet.BaseMagnetApplication

import io.reactivex.Completable

import magnet.internal.MagnetScope

import timber.log.Timber

/**
 * Deletes the "HeBoVault" vault on app reset, resets the encryption key and opens a fresh vault
 * handler.
 */
class VaultHandlerClearUseCase(
    val application: Application,
    val vaultHandlerHolder: VaultHandlerHolder
) {

    operator fun invoke(): Completable = Completable.fromAction {
        // The vault file is deleted only when the holder has a handler and a vault exists.
        // Otherwise the steps below still run.
        if (vaultHandlerHolder.vaultHandler != null && VaultHandler.vaultExistsStatic()) {
            PrivateDataVault.deleteVault("HeBoVault")
        }
        // Outside a BaseMagnetApplication only the deletion above can have happened.
        if (application is BaseMagnetApplication) {
            (application.scope as MagnetScope).getSingle(VaultHandlerHolder::class.java,
                "VAULT_HANDLER_HOLDER").vaultHandler = null
            // A failing key reset is only logged and does not stop the reinitialisation below.
            try {
                EncryptionKeyManager.resetEncryptionKey(application)
            } catch (e: PersistenceException) {
                Timber.e(e)
            }
            VaultHandler.initializeStatic(application)
        } else {
            Timber.tag("VaultHandlerClear").wtf("application is not an instance of BaseMagnetApplication")
        }
    }
}
