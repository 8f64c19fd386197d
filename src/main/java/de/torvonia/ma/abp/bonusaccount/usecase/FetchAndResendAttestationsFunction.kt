package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.Observable
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty

class FetchAndResendAttestationsFunction<T : Any, R>(val useCase: OfflineAttestationUseCase) : Function<T, R> {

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
                    // Each proof is posted again; a failed one raises the sync error banner and the rest go on.
                    attestationObservable.flatMapCompletable { attestation ->
                        useCase.nachweisRepository.postNachweis(attestation)
                            .onErrorReturn(SendOfflineAttestationErrorFunction<Throwable, Nachweis>(useCase, attestation))
                            .ignoreElement()
                    }
                attestationCompletable
            } else {
                CompletableEmpty.INSTANCE
            } as R
        }
    }
}
