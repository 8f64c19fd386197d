/*
 * Picks the maintenance window that applies, from either the root configuration or the insurer
 * customization, and derives the dialog title, message and active-today flag from it. Every public
 * method calls getMaintenanceInfo again, so nothing is cached and both configurations are reloaded
 * and normalized on each call. Normalizing writes widened from/to bounds back into the loaded
 * Maintenance objects, and the later date checks and title text work on those bounds.
 */
package de.torvonia.ma.abp.maintenance

import android.content.Context
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.webview.endsInTheFuture
import de.torvonia.ma.abp.core.android.ui.webview.getEndOfDay
import de.torvonia.ma.abp.core.android.ui.webview.getStartOfDay
import de.torvonia.ma.abp.core.android.ui.webview.isActiveToday
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.core.legacy.ext.toDate
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.Maintenance
import timber.log.Timber
import java.util.Date

class MaintenanceInfoHelper(
    private val context: Context,
    private val customization: Customization,
    private val timeProvider: TimeProvider
) {
    data class MaintenanceInfo(
        val maintenance: Maintenance,
        val fromRootConfiguration: Boolean
    )

    /**
     * check root-configuration and insurer-configuration for active or future (planned) maintenance;
     * the root maintenance is taken if it is active today, or if it ends in the future and
     * no planned insurer maintenance starts before it
     * @return given active or future (planned) maintenance, or null
     */
    internal fun getMaintenanceInfo(): MaintenanceInfo? {
        val rootMaintenance = customization.loadRootConfiguration()?.maintenance
        val insurerMaintenance = customization.loadInsurerCustomization()?.maintenance

        Timber.v("Root maintenance: %s\nInsurer Maintenance: %s", rootMaintenance, insurerMaintenance)

        if (insurerMaintenance != null) {
            // A window whose from equals its to is treated as a single day and is widened with
            // getStartOfDay and getEndOfDay before any comparison.
            if (insurerMaintenance.from == insurerMaintenance.to) {
                insurerMaintenance.from = insurerMaintenance.from.getStartOfDay()
                insurerMaintenance.to = insurerMaintenance.to.getEndOfDay()
            }
        }

        rootMaintenance?.apply {
            if (from == to) {
                from = from.getStartOfDay()
                to = to.getEndOfDay()
            }
        }
        val nowMS = timeProvider.getCurrentTimeMS()
        val now = Date(nowMS)

        /**
         * Because && binds tighter than ||, the root window wins in two cases. The first is when
         * it is active today. The second is when it ends in the future and no future-ending
         * insurer window starts at or before it. For example, take a root window from the 10th to
         * the 12th, an insurer window from the 5th to the 6th, and now the 1st. The insurer window
         * does not start after the root, so the root is skipped and the insurer is returned. If
         * the insurer instead started on the 11th, the root would be returned.
         */
        return if (rootMaintenance?.endsInTheFuture(now) == true && ! (insurerMaintenance?.endsInTheFuture(now) == true && !insurerMaintenance.from.toDate().after(rootMaintenance.from.toDate())) ||
            rootMaintenance?.isActiveToday(now) == true
        ) {
            // The !! cannot fail here, because this branch is only reached when rootMaintenance is
            // non-null.
            MaintenanceInfo(rootMaintenance!!, true)
        } else if (insurerMaintenance?.endsInTheFuture(now) == true || insurerMaintenance?.isActiveToday(
                now
            ) == true
        ) {
            MaintenanceInfo(insurerMaintenance!!, false)
        } else {
            null
        }
    }

    fun getMaintenanceMessage(): String {
        // requireNotNull throws IllegalArgumentException when no maintenance applies or the
        // message is null, so callers must know a maintenance exists first.
        return requireNotNull(getMaintenanceInfo()?.maintenance?.message)
    }

    fun getMaintenanceTitle(): String {
        return requireNotNull(getMaintenanceInfo()?.maintenance).run {
            // The single-day text is used when from and to fall on the same date, as they always
            // do for a widened single-instant window. Otherwise the period text shows both dates.
            if (DateUtils.isSameDay(from, to)) {
                context.getString(
                    R.string.maintenance_header_single_day_text,
                    DateUtils.cutTimeInfoFromDate(from)
                )
            } else {
                context.getString(
                    R.string.maintenance_header_period_text,
                    DateUtils.cutTimeInfoFromDate(from),
                    DateUtils.cutTimeInfoFromDate(to)
                )
            }
        }
    }

    /**
     * check current maintenance state
     */
    fun isMaintenanceActiveNow(): Boolean {
        // A planned maintenance that is not active today yields false. This null check guards the
        // requireNotNull below.
        if (getMaintenanceInfo() == null) return false

        val maintenanceInfo = requireNotNull(getMaintenanceInfo())
        return maintenanceInfo.maintenance.isActiveToday(Date(timeProvider.getCurrentTimeMS()))
    }

}
