/*
 * User inputs the filter sheet sends to its view model: toggling a category tile, resetting the
 * filter, or choosing a gender.
 */
package de.torvonia.ma.abp.activities.ui.filter

import de.torvonia.ma.abp.activities.ActivityDto.Gender
import de.torvonia.ma.abp.activities.CategoryTile

sealed class FilterActivitiesViewAction {
  data class UpdateSelectedCategories(val categoryTile: CategoryTile) : FilterActivitiesViewAction()
  object ResetFilter : FilterActivitiesViewAction()
  data class SelectGender(val gender: Gender): FilterActivitiesViewAction()
}
