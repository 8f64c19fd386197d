package de.torvonia.ma.abp.core.android.navigation

import android.content.Intent
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import io.reactivex.Observable

/** Starts an external activity and hands its result to the observer, also after a process or view recreation. */
interface ActivityForResultRxLauncher {
    fun observeActivityResult(requestCode: Int): Observable<ActivityResult>?
    fun startAndObserverResult(externalActivity: ExternalActivity): Observable<ActivityResult>?
}

/** Receives the results the host activity gets in onActivityResult. */
interface ActivityResultConsumer {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}

/** Builds the launchers; see [ActivityForResultRxLauncherDynamicBackstackFactory]. */
interface ActivityForResultRxLauncherFactory
