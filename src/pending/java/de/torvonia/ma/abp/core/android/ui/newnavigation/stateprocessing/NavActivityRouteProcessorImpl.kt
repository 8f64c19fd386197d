package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing

import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImpl

/**
 * Keeps the activity holder and the one-time app-lock skip holder.
 */
class NavActivityRouteProcessorImpl(
    private val activityHolder: ActivityHolder,
    private val skipAppLockOnceHolder: SkipAppLockOnceHolderImpl,
) {

}
