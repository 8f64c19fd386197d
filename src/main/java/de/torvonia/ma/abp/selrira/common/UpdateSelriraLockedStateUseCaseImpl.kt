package de.torvonia.ma.abp.selrira.common

import de.torvonia.common.selrira.SelriraAlertException
import de.torvonia.common.selrira.SelriraErrorException
import io.reactivex.SingleTransformer
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

open class UpdateSelriraLockedStateUseCaseImpl constructor(
    private val stateSubject: BehaviorSubject<SelriraLockedState>
) {

    /**
     * A success unlocks; an error that locks the user or the certificate sets the locked state.
     * Other errors leave it unchanged. Every error still reaches the subscriber.
     */
    fun <T> composeInterceptSelriraError(): SingleTransformer<T, T> = SingleTransformer { upstream ->
        upstream
            .doOnSuccess(InterceptSelriraErrorScope.UnlockOnSuccess(InterceptSelriraErrorScope(this)))
            .doOnError { th ->
                if (th is SelriraErrorException.UnknownCertificateError ||
                    th is SelriraErrorException.UserLockedError ||
                    th is SelriraAlertException.UserLockedAlert ||
                    th is SelriraAlertException.CertificateLockedAlert ||
                    th is SelriraAlertException.MaxNumberOfDevicesExceededAlert ||
                    th is SelriraAlertException.RetryCounterExceededAlert
                ) {
                    stateSubject.onNext(SelriraLockedState.Locked(th))
                }
            }
    }

    class InterceptSelriraErrorScope constructor(
        private val impl: UpdateSelriraLockedStateUseCaseImpl
    ){
        /** Marks the state as unlocked for every received item. */
        class UnlockOnSuccess<T>(private val scope: InterceptSelriraErrorScope) : Consumer<T> {
            override fun accept(t: T) {
                // The item itself is ignored, and Unlocked is pushed even when already unlocked,
                // so observers can see repeated Unlocked values.
                scope.impl.stateSubject.onNext(SelriraLockedState.Unlocked)
            }
        }
    }
}
