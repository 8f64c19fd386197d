package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.Customization

import io.reactivex.Completable

/**
 * Only the retry reset is defined here; the other collaborators are stored but not read.
 */
class EnterAppCodeUseCase(
    private val appCodeSecuredStorage: AppCodeSecuredStorage,
    private val appCodeUtils: AppCodeUtils,
    private val customization: Customization,
    private val networkManager: NetworkManager,
    private val persistenceStateManager: PersistenceStateManager
) {
    /**
     * @return Completable if the unlocking tries for the current app code have successfully be resetted
     */
    fun resetUnlockTries(): Completable =
            Completable.fromAction {
                // This runs lazily, so the count resets only on subscription. An exception from
                // storage is emitted as onError.
                appCodeSecuredStorage.resetAppCodeRetryCount()
            }
}
