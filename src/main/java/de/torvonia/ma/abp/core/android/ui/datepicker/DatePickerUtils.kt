/*
 * Builds a Material date picker that starts on the given selection and allows only the dates the
 * supplied validator accepts.
 */
package de.torvonia.ma.abp.core.android.ui.datepicker

import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialDatePicker

open class DatePickerUtils {

    open fun createDatePicker(
        selection: Long,
        validator: CalendarConstraints.DateValidator
    ): MaterialDatePicker<Long> {
        // The validator is the only constraint set here, so the calendar's start and end bounds
        // stay at the builder's defaults.
        val constraints = CalendarConstraints.Builder().setValidator(validator)

        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setSelection(selection)
            .setCalendarConstraints(constraints.build())
            .build()

        return datePicker
    }
}
