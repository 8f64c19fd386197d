package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.TransaktionRepository

/**
 * Groups the repositories, customization and clock used by the transaction functions.
 */
open class PostTransaktionUseCase(
    val transaktionRepository: TransaktionRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
)
