/*
 * Builds the maintenance dialog only while a maintenance is active today and wraps it in Some.
 * Otherwise it returns None, so the caller can skip showing a dialog.
 */
package de.torvonia.ma.abp.maintenance

import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.core.rxjava.Optional.None
import de.torvonia.ma.abp.core.rxjava.Optional.Some

class DisplayMaintenancePopupIfRequired(private val maintenanceInfoHelper: MaintenanceInfoHelper) {

    fun showMaintenancePopupIfRequired(): Optional<RedesignDialogFragment> {
        if (maintenanceInfoHelper.isMaintenanceActiveNow()) {
            // Each helper call runs getMaintenanceInfo again and reloads both configurations, so
            // the title and message are resolved separately from the active check above.
            val title = maintenanceInfoHelper.getMaintenanceTitle()
            val message = maintenanceInfoHelper.getMaintenanceMessage()
            val builder = RedesignDialogFragment.Builder()
            builder.requestCode = 1000
            builder.title = title
            builder.message(message)
            builder.primaryButtonTextRes = R.string.close_app
            return Some(builder.build())
        }else {
            return None
        }
    }
}
