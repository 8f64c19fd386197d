package de.torvonia.ma.abp.app.code.store

import com.sybase.persistence.DataVaultException
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import io.reactivex.Single
import timber.log.Timber

open class VaultHandlerAppCodeStorage(
    val vaultHandlerHolder: VaultHandlerHolder
) : AppCodeSecuredStorage {

    open fun isAppCodeValid(appCode: CharArray): Single<Boolean> {
        // Throws at call time, not through the Single, when no vault handler is set.
        val vaultHandler = checkNotNull(vaultHandlerHolder.vaultHandler)

        vaultHandler.requireVault()
        // The code is valid if it unlocks the vault; a previously locked vault is locked again
        val isValid = try {
            // The lock state is read before unlocking so the vault is left as found. One that was
            // already unlocked stays unlocked after the check.
            val wasLocked = vaultHandler.mVault.isLocked
            vaultHandler.mVault.doUnlock(appCode, null, true)
            if (wasLocked) {
                vaultHandler.mVault.lock()
            }
            true
        } catch (e: DataVaultException) {
            Timber.e(e, "isAppCodeValid")
            false
        }

        return Single.just(isValid)
    }
}
