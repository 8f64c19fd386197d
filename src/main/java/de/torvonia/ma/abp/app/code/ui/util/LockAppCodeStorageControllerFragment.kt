/*
 * Locks the app code vault when this fragment stops, unless a one-time skip flag was set.
 * Dependencies are taken lazily from the Magnet scope on first use. The stop handler first resets
 * the follow-up-question skip flag. It then checks whether the vault is initialized and locks it
 * only in that case. It blocks until locking finishes before returning.
 */
package de.torvonia.ma.abp.app.code.ui.util

import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.usecase.LockAppCodeUseCase
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImpl

import io.reactivex.Completable
import io.reactivex.Single

import timber.log.Timber

class LockAppCodeStorageControllerFragment : BaseMagnetFragment() {

    private val lockAppCodeUseCase: LockAppCodeUseCase by lazy { scope.getSingle(LockAppCodeUseCase::class.java) }
    private val skipAppLockOnceHolder: SkipAppLockOnceHolderImpl by lazy { scope.getSingle(SkipAppLockOnceHolderImpl::class.java) }
    private val skipCheckFollowUpQuestionHolder: SkipCheckFollowUpQuestionHolderImpl by lazy { scope.getSingle(SkipCheckFollowUpQuestionHolderImpl::class.java) }

    /**
     * getAndSet(false) consumes the skip flag, so a set flag spares exactly one stop and the
     * following stop locks again.
     */
    override fun onStop() {
        super.onStop()

        // Locks the app code storage when the app is left, unless locking was skipped once
        if (skipAppLockOnceHolder.skipLockOnce.getAndSet(false).not()) {
            skipCheckFollowUpQuestionHolder.skip.set(false)
            val appCodeSecuredStorage = lockAppCodeUseCase.appCodeSecuredStorage as VaultHandlerAppCodeStorage
            // Wrapping the check in fromCallable sends its exceptions down the same error path as
            // the lock.
            Single.fromCallable { appCodeSecuredStorage.isInitialized() }
                .flatMapCompletable { vaultExists ->
                    if (vaultExists) lockAppCodeUseCase.lock() else Completable.complete()
                }
                .onErrorResumeNext {
                    // Failures of the check or of the lock are logged and swallowed rather than
                    // thrown out of onStop.
                    Timber.e(it)
                    Completable.complete()
                }
                .blockingAwait()
        }
    }

    /**
     * Only delegates to the base class.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
