package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.PoliceRepository

/**
 * The mappers read massnahmeRepository and validateActivityFrontendUseCase through these public
 * properties.
 */
open class ValidateActivityDateBackendUseCaseImpl(
    val massnahmeRepository: MassnahmeRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val dateTimeProvider: TimeProvider,
    val validateActivityFrontendUseCase: ValidateActivityFrontendUseCase,
    val networkManager: NetworkManager,
)
