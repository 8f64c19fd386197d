package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository

import io.reactivex.Single

class GenerateAttestationUseCaseImpl(
    private val customization: Customization,
    private val policeRepository: PoliceRepository,
    private val photoDataCreator: CreatePreparedPhotoDataUseCase,
) {

    fun getTarifID(): Single<String> {
        // checkNotNull runs while the Single is being built, so a missing customization throws
        // IllegalStateException to the caller instead of arriving as onError.
        return Single.just(checkNotNull(customization.loadInsurerCustomization()).tarifId)
    }

}
