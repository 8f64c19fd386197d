package de.torvonia.ma.abp.tracker.manager

import de.torvonia.ma.abp.tracker.common.ExplainedErrorException

import io.reactivex.Completable
import io.reactivex.subjects.BehaviorSubject

class FitnessConnectionLostHandler(private val preferences: FitnessTrackerPreferencesImpl) {

    // holds whether the connection for any tracker has been lost
    val subject = BehaviorSubject.createDefault(ExplainedErrorException(
        isConnectionLost = preferences.load().connectionLost))

    /**
     * Deferred until subscribed; clears the stored flag and emits an error without details.
     */
    fun resetConnectionLostState(): Completable {
        return Completable.fromAction {
            markConnectionState(false, null)
        }
    }

    // stores the flag and publishes it, keeping the details of the given error if any
    fun markConnectionState(connectionLost: Boolean, error: ExplainedErrorException?) {
        // Persisted before publishing, so a subscriber that reloads preferences sees the same
        // flag.
        preferences.modelStore.save(preferences.load().copy(connectionLost = connectionLost))
        subject.onNext(error?.copy(isConnectionLost = connectionLost) ?: ExplainedErrorException(null, null, connectionLost))
    }
}
