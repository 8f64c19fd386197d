/*
 * Sealed set of filter actions, each carrying either a category tile, a period-of-time tile, or
 * nothing for a reset.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

sealed class FilterBonusAccountViewAction {
    data class UpdateSelectedCategories(val bonusCategoryTile: BonusCategoryTile) : FilterBonusAccountViewAction()
    data class UpdateSelectedPeriodOfTime(val periodOfTimeTile: PeriodOfTimeTile) : FilterBonusAccountViewAction()
    /**
     * Declared as an object because resetting needs no payload.
     */
    object ResetFilter : FilterBonusAccountViewAction()

}
