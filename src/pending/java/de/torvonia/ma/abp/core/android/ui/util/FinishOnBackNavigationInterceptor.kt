package de.torvonia.ma.abp.core.android.ui.util

import android.app.Activity

class FinishOnBackNavigationInterceptor : BackNavigationInterceptor {
    override fun onBackPressed(activity: Activity) {
        // Runs the interface's default handling first, then always finishes the activity.
        super.onBackPressed(activity)
        activity.finish()
    }

    /**
     * Always claims the back press.
     */
    override fun isHandlingBackPress(): Boolean = true
}
