/*
 * Sends the date confirmed in the Material date picker, in epoch milliseconds, to the fragment's
 * view model as a CheckDate action, run through the fragment's subscribeTo.
 */
package de.torvonia.ma.abp.activities.ui.details

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/**
 * Checks the date selected in the date picker.
 */
internal class DatePickerPositiveButtonListener(private val fragment: ActivityDetailsFragment) :
    MaterialPickerOnPositiveButtonClickListener<Long> {

    override fun onPositiveButtonClick(selection: Long) {
        fragment.subscribeTo(
            fragment.viewModel.onAction(
                ActivityDetailsViewAction.CheckDate(
                    selectedDate = selection
                )
            )
        )
    }
}
