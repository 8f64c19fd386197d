/*
 * When an activity of the BaseMagnetActivity type is created, attaches each supplied fragment
 * lifecycle callback to that activity's fragment manager. Nothing is attached until onCreate
 * registers this instance with the application, and all other activity and memory events are
 * ignored.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import androidx.fragment.app.FragmentManager

import de.torvonia.ma.abp.core.android.ui.BaseMagnetActivity

import dorreren.AppExtension

/**
 * Registers the given fragment lifecycle callbacks (recursively) on the fragment manager
 *  of every created [BaseMagnetActivity].
 */
open class FragmentLifecycleCallbackRegistration(
    private val application: Application,
    private val fragmentLifecycleCallbacks: List<FragmentManager.FragmentLifecycleCallbacks>
) : AppExtension, Application.ActivityLifecycleCallbacks {
    override fun onCreate() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onTrimMemory(level: Int) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Other activities get no callbacks. An empty list registers nothing.
        if (activity is BaseMagnetActivity) {
            // The true flag also delivers events from fragments nested in child fragment managers.
            // Each creation of an activity, including recreation after a configuration change,
            // registers the callbacks on that new fragment manager.
            fragmentLifecycleCallbacks.forEach { fragmentLifecycleCallback ->
                activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                    fragmentLifecycleCallback,
                    true
                )
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
    }
}
