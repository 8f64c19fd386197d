package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage

import io.reactivex.Single

class CheckAppCodeUseCase(
    private val appCodeSecuredStorage: AppCodeSecuredStorage
) {
    /**
     * @return true if the storage is set with an app code
     */
    fun isAppCodeSet(): Single<Boolean> =
        Single.fromCallable { appCodeSecuredStorage.isInitialized }

    /**
     * @return true if the storage is set (with an app code) and not unlocked
     */
    fun isStorageLocked(): Single<Boolean> =
        isAppCodeSet().flatMap { isAppCodeSet ->
            if (isAppCodeSet) {
                // The unlock state is only queried when a code exists, because uninitialized
                // storage has nothing to unlock.
                appCodeSecuredStorage.isUnlocked().map { isUnlocked ->
                    !isUnlocked
                }
            } else {
                // Without an app code there is nothing to lock, so the storage is reported as not
                // locked.
                Single.just(false)
            }
        }
}
