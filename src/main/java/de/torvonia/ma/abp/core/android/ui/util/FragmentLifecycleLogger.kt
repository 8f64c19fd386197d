/*
 * Fragment lifecycle callbacks that write one verbose log line per event, naming the fragment's
 * class. They use the same LifeCycleLogger tag as the activity logger, so both appear in one
 * stream. Nothing is logged until an instance is registered on a fragment manager, for example
 * through FragmentLifecycleCallbackRegistration.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import timber.log.Timber

/**
 * Logs fragment lifecycle events.
 */
open class FragmentLifecycleLogger: FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        // This is logged once the fragment is attached to its host, after the matching pre-attach
        // line.
        Timber.tag("LifeCycleLogger").v("%s onFragmentAttached()", f::class.java.simpleName)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentResumed()", f::class.java.simpleName)
    }

    override fun onFragmentViewCreated(
        fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?
    ) {
        // This is called only for fragments that create a view, so fragments without a view log no
        // view lines.
        Timber.tag("LifeCycleLogger").v("%s onFragmentViewCreated()", f::class.java.simpleName)
    }

    override fun onFragmentSaveInstanceState(fm: FragmentManager, f: Fragment, outState: Bundle) {
        // The outState bundle is not inspected; only the event itself is recorded.
        Timber.tag("LifeCycleLogger").v("%s onFragmentSaveInstanceState()", f::class.java.simpleName)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentDetached()", f::class.java.simpleName)
    }

    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        // Together with onFragmentPreCreated, which logs before the fragment's own onCreate runs,
        // this line brackets that call.
        Timber.tag("LifeCycleLogger").v("%s onFragmentCreated()", f::class.java.simpleName)
    }

    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: Context) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentPreAttached()", f::class.java.simpleName)
    }

    override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentPreCreated()", f::class.java.simpleName)
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentStopped()", f::class.java.simpleName)
    }

    override fun onFragmentActivityCreated(
        fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?
    ) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentActivityCreated()", f::class.java.simpleName)
    }

    override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentStarted()", f::class.java.simpleName)
    }

    override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentDestroyed()", f::class.java.simpleName)
    }

    override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
        Timber.tag("LifeCycleLogger").v("%s onFragmentPaused()", f::class.java.simpleName)
    }

    override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
        // Like every line here, this names only the class, so instances of the same fragment type
        // cannot be told apart in the log.
        Timber.tag("LifeCycleLogger").v("%s onFragmentViewDestroyed()", f::class.java.simpleName)
    }
}
