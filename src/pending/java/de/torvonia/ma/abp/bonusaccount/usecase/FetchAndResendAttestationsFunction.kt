package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import unnamed.AttestationActionFunction

class FetchAndResendAttestationsFunction<T ,R>(val useCase: OfflineAttestationUseCase) : Function<T, R> {

    /**
     * The element type and R are unchecked casts, so a mismatch only fails where the result is
     * used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(from: T): R {
        (from as List<Nachweis>).let { attestations ->
            // Resends every stored attestation; completes right away when there are none
            return if (attestations.isNotEmpty()) {
                val attestationObservable = Observable.fromIterable(attestations)
                val attestationCompletable =
                    attestationObservable.flatMapCompletable(AttestationActionFunction(1, this))
                attestationCompletable
            } else {
                CompletableEmpty.INSTANCE
            } as R
        }
    }
}
