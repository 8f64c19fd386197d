/*
 * Builds a new Nachweis by zipping the configured tarif id, the police id found for that tarif and
 * the prepared photo data, then merging them through CreateAttestationZip. The result fails if any
 * of the three sources fails.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Single

class GenerateAttestationUseCaseImpl(
    private val customization: Customization,
    private val policeRepository: PoliceRepository,
    private val photoDataCreator: CreatePreparedPhotoDataUseCase,
) {

    /**
     * checkNotNull runs when this method is called, not on subscription, so a missing insurer
     * customization throws IllegalStateException directly instead of producing an error Single.
     */
    fun getTarifID(): Single<String> {
        return Single.just(checkNotNull(customization.loadInsurerCustomization()).tarifId)
    }

    /**
     * A new attestation of the reviewed activity, waiting for sync: tarif, police and the prepared
     * photo zipped by [CreateAttestationZip].
     */
    fun generateEmptyAttestation(activityId: Int, reviewDto: ReviewDto): Single<Nachweis> =
        Single.zip(
            getTarifID(),
            getTarifID().flatMap { policeRepository.getPolicePreferringCachedVersion(it) }.map { it.policeID },
            photoDataCreator.createPreparedPhotoData(reviewDto.photoPath),
            CreateAttestationZip(reviewDto)
        )
}
