/*
 * Holds the two headers and the two tile lists that the filter screen renders.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

data class FilterBonusAccountViewState(
    val periodOfTimeHeader: String,
    val periodOfTimeTiles: List<PeriodOfTimeTile>,
    val bonusActivityHeader: String,
    val bonusCategoryTiles: List<BonusCategoryTile>
)
