package de.torvonia.ma.abp.dashboard.usecase

import android.content.res.Resources

import de.torvonia.ma.abp.dashboard.R
import de.torvonia.ma.abp.tracker.autoposter.ManualFitnessProvidedUseCase
import de.torvonia.ma.abp.tracker.autoposter.PreferenceData

import java.util.Calendar

/**
 * Both dependencies are public properties.
 */
open class CreateActivitiesPopupUseCaseImpl(
    val manualFitnessProvidedUseCase: ManualFitnessProvidedUseCase, val resources: Resources
) {
    /**
     * Decides whether to show the sync popup and records when it was shown. Entries in
     * manuallyEntered are reported at most once per calendar day, while posted entries are
     * reported every time.
     */
    fun createPopupDto(posted: Int, manuallyEntered: Int): FitnessActivitySubmissionPopupDto? {
        val preferences = manualFitnessProvidedUseCase.preferences
        val timeProvider = manualFitnessProvidedUseCase.timeProvider
        val lastWarningShownDate = preferences.modelStore.load()?.lastWarningShownDate
        val lastWarningDay = lastWarningShownDate?.let { Calendar.getInstance().apply { timeInMillis = it } }
        val currentDay = Calendar.getInstance()
        currentDay.timeInMillis = timeProvider.getCurrentTimeMS()
        val warningShownToday = lastWarningDay != null &&
            currentDay.get(Calendar.YEAR) == lastWarningDay.get(Calendar.YEAR) &&
            currentDay.get(Calendar.MONTH) == lastWarningDay.get(Calendar.MONTH) &&
            currentDay.get(Calendar.DAY_OF_YEAR) == lastWarningDay.get(Calendar.DAY_OF_YEAR)
        // rejected entries are reported at most once a day
        val showPopup = if (warningShownToday) posted > 0 else manuallyEntered > 0 || posted > 0
        if (!showPopup) {
            return null
        }
        val shownAt = timeProvider.getCurrentTimeMS()
        val data = preferences.modelStore.load()
        preferences.modelStore.save(
            data?.copy(lastWarningShownDate = shownAt)
                ?: PreferenceData(preferences.getFitnessTrackerLastSynchronizeUpdate().timeInMillis, shownAt)
        )

        // Posted only gives the positive header with a singular or plural text, manually entered
        // only the negative header, both the positive header with the two texts on two lines.
        return if (posted > 0 && (manuallyEntered <= 0 || warningShownToday)) {
            FitnessActivitySubmissionPopupDto(
                resources.getString(R.string.db_activity_sync_positiv_header),
                if (posted > 1) resources.getString(R.string.db_activity_sync_more_activities_okay_text, posted)
                else resources.getString(R.string.db_activity_sync_one_activities_okay_text)
            )
        } else if (posted <= 0 && manuallyEntered > 0) {
            FitnessActivitySubmissionPopupDto(
                resources.getString(R.string.db_activity_sync_negativ_header),
                resources.getString(R.string.db_activity_sync_no_activities_okay_all_rejected_text)
            )
        } else {
            val postedText = if (posted > 1) {
                resources.getString(R.string.db_activity_sync_activities_ok_and_rej_okay_plural_text, posted)
            } else {
                resources.getString(R.string.db_activity_sync_activities_ok_and_rej_okay_singular_text)
            }
            val rejectedText = if (manuallyEntered > 1) {
                resources.getString(R.string.db_activity_sync_activities_ok_and_rej_rejected_plural_text, manuallyEntered)
            } else {
                resources.getString(R.string.db_activity_sync_activities_ok_and_rej_rejected_singular_text)
            }
            FitnessActivitySubmissionPopupDto(
                resources.getString(R.string.db_activity_sync_positiv_header),
                postedText + "\n" + rejectedText
            )
        }
    }
}
