package de.torvonia.ma.abp.activities.ui.filter

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.CategoryTile

/**
 * Complete snapshot emitted on every selection change, with both headers already built from string
 * resources.
 */
data class FilterActivitiesViewState(
    /** Label and current category selection of the categories header */
    val categoryHeader: String,
    /** The tile information about categories */
    val categoryTiles: List<CategoryTile>,
    /** Label and current gender selection of the gender header */
    val genderHeader: String,
    /** Current selected gender */
    val selectedGender: ActivityDto.Gender
)
