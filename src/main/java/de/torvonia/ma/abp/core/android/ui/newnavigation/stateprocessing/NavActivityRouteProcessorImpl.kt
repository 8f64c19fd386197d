/*
 * Exposes an ActivityHolder and a SkipAppLockOnceHolderImpl, both given at construction, as public
 * read-only properties.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing

import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImpl

class NavActivityRouteProcessorImpl(
    val activityHolder: ActivityHolder,
    val skipAppLockOnceHolder: SkipAppLockOnceHolderImpl,
) {

}
