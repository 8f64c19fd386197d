/*
 * Asks the backend whether a measure may be submitted on a chosen day. When offline, it answers at
 * once without loading anything. Otherwise it loads the policy for the insurer's tariff id, which
 * must be present, and turns the millis into a date in the German zone for the measure lookup. It
 * then maps the measures to a result and converts errors through an HTTP error code mapper.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.core.android.ui.webview.getGermanZoneID
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single
import java.time.Instant
import unnamed.HttpErrorCodeSingleMapper

/**
 * The fields are public because the mappers read the repositories and the frontend use case
 * through this instance.
 */
open class ValidateActivityDateBackendUseCaseImpl(
    val massnahmeRepository: MassnahmeRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val dateTimeProvider: TimeProvider,
    val validateActivityFrontendUseCase: ValidateActivityFrontendUseCase,
    val networkManager: NetworkManager,
) {
    /** The backend's verdict on submitting the measure on the selected day. */
    fun validate(massnahmeId: Int, selectedDateMillis: Long): Single<ActivityValidationResult> =
        if (!networkManager.determineCurrentState())
            Single.just(ActivityValidationResult.ActivitySubmissionOffOrOffline)
        else
            policeRepository.getPolice(requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" })
                .flatMap(PoliceMassnahmenSingleMapper(this, Instant.ofEpochMilli(selectedDateMillis).atZone(dateTimeProvider.getGermanZoneID()).toLocalDate()))
                .map(MassnahmenResultMapper(this, massnahmeId, selectedDateMillis))
                .onErrorResumeNext { HttpErrorCodeSingleMapper.INSTANCE1.apply(it) as Single<ActivityValidationResult> }
}
