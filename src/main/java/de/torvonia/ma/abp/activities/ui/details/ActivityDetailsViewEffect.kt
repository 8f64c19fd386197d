/*
 * Defines the complete set of outputs the details code can emit, as subtypes of one sealed class.
 * Data classes compare by value. ShowDatePickerDialog and ShowFitnessTracker are plain classes, so
 * two instances built from equal arguments are still unequal.
 */
package de.torvonia.ma.abp.activities.ui.details

import de.torvonia.ma.abp.core.android.ui.util.DateValidationLogic
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

sealed class ActivityDetailsViewEffect {
    /**
     * selectedDate may be null, so the dialog can be shown without a preselected date.
     */
    class ShowDatePickerDialog(
        val selectedDate: Long?,
        val dateValidationLogic: DateValidationLogic
    ) : ActivityDetailsViewEffect()
    class ShowFitnessTracker(
        val fitnessTrackerIds : List<FitnessTrackerId>,
    ) : ActivityDetailsViewEffect()
    /**
     * The Boolean lets this one effect both switch the checking indicator on and switch it off.
     */
    data class ToggleShowCheckingDate(val checkingDate: Boolean) : ActivityDetailsViewEffect()
    data class DisplayGeneralErrorPopup(val errorCode: Int) : ActivityDetailsViewEffect()

    data class ShowErrorAlertDialog(val message: String) : ActivityDetailsViewEffect()

    object ShowPermissionSettingsDialog : ActivityDetailsViewEffect()

    data class ToggleShowBusyImageProcessing(val busy: Boolean) : ActivityDetailsViewEffect()

    object CheckPermission : ActivityDetailsViewEffect()

    object ShowDeleteActivityInformationDialog : ActivityDetailsViewEffect()
}
