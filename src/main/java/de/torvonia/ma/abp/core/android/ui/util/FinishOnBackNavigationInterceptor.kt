/*
 * Back-press handler that claims every back press and closes the current activity.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.app.Activity

class FinishOnBackNavigationInterceptor : BackNavigationInterceptor {
    override fun onBackPressed(activity: Activity) {
        // Always finishes the activity.
        activity.finish()
    }

    override fun isHandlingBackPress(): Boolean = true
}
