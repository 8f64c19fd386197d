package de.torvonia.ma.abp.tracker.garlerex

import android.content.res.Resources
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException
import de.aokysystems.ma.abp.tracker.garlerex.R

/**
 * Maps tracker errors to dialog content. A when expression takes the first matching branch, so a
 * subtype listed below its supertype would never be reached.
 */
class GarlerexErrorHandler(private val resources: Resources) : FitnessErrorHandler {
    /**
     * headerText is resolved to a String here, while bodyText is passed as a resource id. Every
     * branch uses primary button id 1024. The Google Fit and Samsung Health branches set their
     * tracker id. Connection loss and the fallback pass null. Only the fallback for unrecognised
     * errors sets isCancelable to false. Connection loss is the only branch with a header icon.
     */
    override fun explain(error: Throwable): FitnessErrorHandler.Explanation =
        when (error) {
            is GoogleFitException.PlatformConnectionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.d_failure_title),
                        bodyText = R.string.fitapp_google_fit_connection_exception_error
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.GOOGLEFIT,
                    isCancelable = true
                )
            is GoogleFitException.NoPermissionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_activate_connection_dialog_title, resources.getString(R.string.fitapp_google_fit_text)),
                        bodyText = R.string.fitapp_google_fit_account_dialog_text
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.GOOGLEFIT,
                    isCancelable = true
                )
            is ShealthException.PlatformConnectionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_samsung_health_setup_dialog_header),
                        bodyText = R.string.fitapp_samsung_health_connection_exception_error
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.SHEALTH,
                    isCancelable = true
                )
            is ShealthException.NoPermissionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_samsung_health_permission_dialog_text),
                        bodyText = R.string.fitapp_samsung_health_permission_error
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.SHEALTH,
                    isCancelable = true
                )
            is ShealthException.ConnectionLostEception ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_samsung_health_error_connection_dialog_header),
                        bodyText = R.string.fitapp_samsung_health_error_connection_dialog_text
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.SHEALTH,
                    isCancelable = true
                )
            is ShealthException.SynchronizeException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_samsung_health_error_connection_dialog_header),
                        bodyText = R.string.fitapp_samsung_health_synchronization_error
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = FitnessTrackerId.SHEALTH,
                    isCancelable = true
                )
            is FitnessTrackerConnectionLostException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.fitapp_connect_app_header),
                        bodyText = R.string.fitapp_connect_app_text
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = null,
                    isCancelable = true,
                    headerIcon = R.drawable.ca_hand_info
                )
            else ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        headerText = resources.getString(R.string.d_failure_title),
                        bodyText = R.string.fitapp_garlerex_unreachable_dialog_text
                    ),
                    primaryButtonIds = listOf(1024),
                    fitnessTrackerId = null,
                    isCancelable = false
                )
        }

    /**
     * Returns false only for a connection loss in which every entry is flagged as caused by a
     * migration.
     */
    override fun shouldExplain(error: Throwable): Boolean {
        when (error) {
            // Connection losses caused only by a migration are not explained.
            is FitnessTrackerConnectionLostException -> {
                // For example, entries {true, false} give true and the error is explained, while
                // {true} gives false. all() on an empty map is true, so an empty map also
                // suppresses the explanation.
                return !error.lostConnectionToIsCausedByMigration.all { it.value }
            }
        }
        // Every other error type is always explained.
        return true
    }
}
