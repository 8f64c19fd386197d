package de.torvonia.ma.abp.activities

import android.net.Uri

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.core.android.utils.UriInteractor
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl

import io.reactivex.Completable
import io.reactivex.Single

class PostAttestationUseCaseImpl(
    private val attestationGenerator: GenerateAttestationUseCaseImpl,
    private val nachweisRepository: NachweisRepository,
    private val uriInteractor: UriInteractor,
    private val persistenceStateManager: PersistenceStateManager
) : PostAttestationUseCase {

    /**
     * The cast fails when nachweisRepository is not a NachweisRepositoryImpl. A null error message
     * becomes the text "null", which neither is empty nor contains "offline".
     */
    private fun postAttestation(attestation: Nachweis): Single<Nachweis> =
        (nachweisRepository as NachweisRepositoryImpl)
            .postNachweis(attestation)
            .onErrorResumeNext { error: Throwable ->
                val message = error.message.toString()
                // in persistence state 2 an empty or "offline" error keeps the attestation instead of failing
                if (persistenceStateManager.state == 2 && (message.isEmpty() || message.contains(other = "offline", ignoreCase = true))) {
                    // Returns the local attestation unchanged. Its status then decides whether its
                    // temporary photo file is deleted.
                    Single.just(attestation)
                } else {
                    Single.error(error)
                }
            }
            .doOnError { Single.error<Throwable>(it) }


    override fun createAndPostAttestation(activityId: Int, reviewDto: ReviewDto): Single<Nachweis> {

        // The photo travels inside the attestation; its temporary file is kept while the
        // attestation is waiting for sync.
        val photoUploadIfNeeded: (Nachweis) -> Completable = { nachweis: Nachweis ->
            if (nachweis.statusNumerisch != Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC.value) {
                removePhotoFile(reviewDto.photoPath)
            } else {
                Completable.complete()
            }
        }


        return attestationGenerator
            .generateEmptyAttestation(activityId, reviewDto)
            .flatMap(this::postAttestation)
            .flatMap { nachweis -> photoUploadIfNeeded(nachweis).toSingleDefault(nachweis) }
    }

    private fun removePhotoFile(photoPath: Uri?): Completable =
        Completable.fromAction {
            // A null path completes without deleting anything.
            photoPath?.run {
                uriInteractor.getFileFromUri(this).takeIf { it.exists() }?.delete()
            }
        }
}
