package de.torvonia.ma.abp.core.android.navigation

import android.content.Intent
import android.util.SparseArray

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity

import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

import timber.log.Timber

/** Consumes ActivityResults and provides them to the waiting observer
 * Either starts the activity when requested or reconnects to an Activity that has not finished or not started yet
 */
internal class ActivityResultProxyImpl(
    private val requestCodeSubjects: SparseArray<AsyncSubject<ActivityResult>>,
    private val navigatorBackstack: ABPNavigatorBackstack
) : ActivityForResultRxLauncher, ActivityResultConsumer {

    override fun observeActivityResult(requestCode: Int): Observable<ActivityResult>? {
        // Locks the shared map itself, so proxies built over the same map exclude one another too.
        synchronized(requestCodeSubjects) {
            Timber.tag("ActivityResultProxy").v("#observeActivityResult() reconnect for requestCode $requestCode")

            val subject = requestCodeSubjects.get(requestCode)
            if (subject != null) { //Reconnect to an existing activity result

                // A completed AsyncSubject replays its value to late subscribers; removing it
                // hands the result to this one reconnect only.
                if (subject.hasComplete() && subject.hasValue()) { //Reconnect to already sent result -> remove subject and directly provide the result
                    Timber.tag("ActivityResultProxy").v("#observeActivityResult() value available -> remove")
                    requestCodeSubjects.remove(requestCode)
                    return subject
                } else { // Reconnect to waiting subject -> nothing to do here. The observer will wait for the requestCode to be eventually sent by the calling activity
                    Timber.tag("ActivityResultProxy")
                        .v("#observeActivityResult() value not available -> wait for result")
                    return subject
                }
            } else {
                // Null means nothing was started for this request code, so there is nothing to
                // reconnect to.
                return null
            }
        }
    }

    override fun startAndObserverResult(externalActivity: ExternalActivity): Observable<ActivityResult>? {
        synchronized(requestCodeSubjects) {
            // The request code is the map key, so a launch without one cannot be matched to its
            // result.
            val requestCode = externalActivity.requestCode
                ?: throw IllegalArgumentException("Can't observe result if no request code is given.")

            Timber.tag("ActivityResultProxy").v("#startAndObserverResult() for requestCode $requestCode")

            val existingSubject = requestCodeSubjects.get(requestCode)
            if (existingSubject != null) { //Someone else is already observing the result for the given request code
                Timber.tag("ActivityResultProxy")
                    .w("Someone already started observing for requestCode $requestCode -> replace subject")
                // Completing the old subject ends its observers with no value before the new
                // subject takes its key.
                existingSubject.onComplete()
                requestCodeSubjects.remove(requestCode)
            }

            val subject = AsyncSubject.create<ActivityResult>() //AsyncSubject to NOT lose the data the external activity returns even if onActivityResult() was not called yet
            requestCodeSubjects.put(requestCode, subject)

            // The subject is subscribed only after goTo completes; hide() keeps callers from
            // emitting into it.
            val observable = navigatorBackstack.goTo(externalActivity)
                .andThen(subject.hide())

            return observable
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        synchronized(requestCodeSubjects) {
            // The subject keeps the result until an observer (re)connects.
            val subject = requestCodeSubjects.get(requestCode)
                ?: return Timber.tag("ActivityResultProxy").w("No one is observing requestCode $requestCode")
            subject.onNext(ActivityResult(requestCode, resultCode, data))
            subject.onComplete()
        }
    }
}
