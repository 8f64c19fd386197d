/*
 * Holds an ActivityHolder and fixes the fragment container to the main content-area view ID from
 * the UI module's resources.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing

import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.core.android.ui.R

class NavFragmentRouteProcessorImpl(
    val activityHolder: ActivityHolder
) {
    val navHostContainerID: Int = R.id.ca_mha_fl_main_content_area

}
