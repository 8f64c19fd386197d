package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.repository.PoliceRepository

/**
 * Only holds dependencies. Its properties are public because BonusAccountHeaderMapper reads them
 * directly.
 */
class GetBonusAccountHeaderUseCase(
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    val policeRepository: PoliceRepository,
    val customization: Customization
)
