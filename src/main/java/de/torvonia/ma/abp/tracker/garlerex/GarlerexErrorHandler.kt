/*
 * Turns throwables from the fitness tracker layer into dialog explanations for the
 * FitnessErrorHandler contract. explain maps the Google Fit and Samsung Health exceptions, plus
 * the generic connection-lost exception, to a title, a description and a reconnect target.
 * Anything else gets a generic failure message. shouldExplain decides whether an error should be
 * explained at all: it rejects connection-lost errors whose every entry is flagged as caused by
 * migration and accepts every other error. Titles are resolved through the held Resources each
 * time explain runs.
 */
package de.torvonia.ma.abp.tracker.garlerex

import android.content.res.Resources
import de.torvonia.ma.abp.tracker.common.FitnessErrorHandler
import de.torvonia.ma.abp.tracker.common.FitnessTrackerConnectionLostException
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException
import de.torvonia.ma.abp.core.android.ui.R

/**
 * Keeps no state besides resources, and each call builds a new Explanation.
 */
class GarlerexErrorHandler(private val resources: Resources) : FitnessErrorHandler {
    /**
     * The title is resolved to a String here, while the description is passed as a resource id.
     * The Google Fit and Samsung Health branches set their tracker id. Connection loss and the
     * fallback pass null. Connection loss is the only branch with its own icon.
     */
    override fun explain(error: Throwable): FitnessErrorHandler.Explanation =
        when (error) {
            is GoogleFitException.PlatformConnectionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.d_failure_title),
                        description = R.string.fitapp_google_fit_connection_exception_error
                    ),
                    trackerToReconnect = FitnessTrackerId.GOOGLEFIT
                )
            is GoogleFitException.NoPermissionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_activate_connection_dialog_title, resources.getString(R.string.fitapp_google_fit_text)),
                        description = R.string.fitapp_google_fit_account_dialog_text
                    ),
                    trackerToReconnect = FitnessTrackerId.GOOGLEFIT
                )
            is ShealthException.PlatformConnectionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_samsung_health_setup_dialog_header),
                        description = R.string.fitapp_samsung_health_connection_exception_error
                    ),
                    trackerToReconnect = FitnessTrackerId.SHEALTH
                )
            is ShealthException.NoPermissionException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_samsung_health_permission_dialog_text),
                        description = R.string.fitapp_samsung_health_permission_error
                    ),
                    trackerToReconnect = FitnessTrackerId.SHEALTH
                )
            is ShealthException.ConnectionLostEception ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_samsung_health_error_connection_dialog_header),
                        description = R.string.fitapp_samsung_health_error_connection_dialog_text
                    ),
                    trackerToReconnect = FitnessTrackerId.SHEALTH
                )
            is ShealthException.SynchronizeException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_samsung_health_error_connection_dialog_header),
                        description = R.string.fitapp_samsung_health_synchronization_error
                    ),
                    trackerToReconnect = FitnessTrackerId.SHEALTH
                )
            is FitnessTrackerConnectionLostException ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.fitapp_connect_app_header),
                        description = R.string.fitapp_connect_app_text
                    ),
                    trackerToReconnect = null,
                    iconRes = R.drawable.ca_hand_info
                )
            else ->
                FitnessErrorHandler.Explanation.MessageWithTitle(
                    alertContent = FitnessErrorHandler.Explanation.AlertContent(
                        title = resources.getString(R.string.d_failure_title),
                        description = R.string.fitapp_garlerex_unreachable_dialog_text
                    ),
                    trackerToReconnect = null
                )
        }

    /**
     * Returns false only for a FitnessTrackerConnectionLostException whose entries are all true;
     * every other throwable gets true.
     */
    override fun shouldExplain(error: Throwable): Boolean {
        when (error) {
            // Connection losses caused only by a migration are not explained.
            is FitnessTrackerConnectionLostException -> {
                // If one entry is true and another is false, all returns false, so the result is
                // true and the loss is explained. If every entry is true, the result is false. An
                // empty collection makes all return true, so that case is not explained either.
                return !error.lostConnectionToIsCausedByMigration.all { it.value }
            }
        }
        return true
    }
}
