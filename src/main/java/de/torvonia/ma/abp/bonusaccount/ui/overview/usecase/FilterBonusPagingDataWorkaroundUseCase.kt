package de.torvonia.ma.abp.bonusaccount.ui.overview.usecase

import de.torvonia.ma.abp.bonusaccount.usecase.FilterBonusAccountUseCase

/**
 * Workaround that filters bonus account feed items with the [FilterBonusAccountUseCase].
 */
internal open class FilterBonusPagingDataWorkaroundUseCase(
    val filterBonusAccountUseCase: FilterBonusAccountUseCase
)
