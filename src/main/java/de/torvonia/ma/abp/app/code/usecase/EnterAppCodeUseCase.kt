package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.Customization

import io.reactivex.Completable
import io.reactivex.Single

/**
 * Unlocks the app-code storage and keeps its count of remaining tries.
 */
class EnterAppCodeUseCase(
    private val appCodeSecuredStorage: AppCodeSecuredStorage,
    val appCodeUtils: AppCodeUtils,
    val customization: Customization,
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
                appCodeUtils.resetAppCodeRetryCount()
            }

    fun unlock(appCode: CharArray): Single<EnterAppCodeResult> = appCodeSecuredStorage.unlock(appCode).map(UnlockResultMapper)

    /** Counts one failed try and answers the tries left. */
    fun getRemainingUnlockTries(): Single<Int> = Single.fromCallable { appCodeUtils.decrementAndGetRemainingUnlockTries() }

    fun isAppCodeValid(appCode: CharArray): Single<Boolean> = appCodeSecuredStorage.isAppCodeValid(appCode)
}
