/*
 * Writes a verbose log line under the LifeCycleLogger tag for each lifecycle event of every
 * activity in the application, naming the activity's class. Logging starts only once onCreate has
 * registered this instance with the application as its activity callbacks, so activities created
 * before that are not reported.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

import dorreren.AppExtension

import timber.log.Timber

/**
 * Logs the [Application.ActivityLifecycleCallbacks] of all activities.
 */
open class ActivityLifecycleLogger(private val application: Application) : AppExtension, Application.ActivityLifecycleCallbacks {

    /**
     * This must run before the activities to be traced are created, because the application only
     * reports events that happen after registration.
     */
    override fun onCreate() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the simple class name is logged, so two instances of the same activity produce
        // identical lines.
        Timber.tag("LifeCycleLogger").v("%s onActivityPaused()", activity::class.java.simpleName)
    }

    override fun onActivityStarted(activity: Activity) {
        Timber.tag("LifeCycleLogger").v("%s onActivityStarted()", activity::class.java.simpleName)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Timber.tag("LifeCycleLogger").v("%s onActivityDestroyed()", activity::class.java.simpleName)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        Timber.tag("LifeCycleLogger").v("%s onActivitySaveInstanceState()", activity::class.java.simpleName)
    }

    override fun onActivityStopped(activity: Activity) {
        Timber.tag("LifeCycleLogger").v("%s onActivityStopped()", activity::class.java.simpleName)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Timber.tag("LifeCycleLogger").v("%s onActivityCreated()", activity::class.java.simpleName)
    }

    override fun onActivityResumed(activity: Activity) {
        Timber.tag("LifeCycleLogger").v("%s onActivityResumed()", activity::class.java.simpleName)
    }

    /**
     * Memory trimming is ignored and not logged.
     */
    override fun onTrimMemory(level: Int) {
    }
}
