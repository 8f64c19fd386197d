/*
 * Locks the vault behind the app-code storage, but only when the storage reports it as unlocked.
 */
package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import io.reactivex.Completable

class LockAppCodeUseCase(
    val appCodeSecuredStorage: AppCodeSecuredStorage
) {
    /** Locks the vault when it is unlocked (as unnamed/MeasureLimitCheckFunction 5 with ActionLambdaGroup 13). */
    fun lock(): Completable = appCodeSecuredStorage.isUnlocked().flatMapCompletable { unlocked ->
        if (unlocked) Completable.fromAction {
            // This requires the storage to be a VaultHandlerAppCodeStorage with a non-null
            // vaultHandler; otherwise the action throws and the Completable errors.
            val vaultHandler = checkNotNull((appCodeSecuredStorage as VaultHandlerAppCodeStorage).vaultHandlerHolder.vaultHandler)
            // requireVault is called before mVault is used.
            vaultHandler.requireVault()
            vaultHandler.mVault.lock()
        } else Completable.complete()
    }
}
