/*
 * One shared PublishSubject carries auto-poster status events of six kinds, two of them with
 * message text.
 */
package de.torvonia.ma.abp.tracker.autoposter

import io.reactivex.subjects.PublishSubject

import java.util.Calendar

/**
 * Publish notifications about the status of the fitness data auto-poster.
 */
open class FitnessAutoPosterNotifications {

    /**
     * A PublishSubject replays nothing, so a subscriber only sees events emitted after it
     * subscribes.
     */
    val subject = PublishSubject.create<Notification>()

    sealed class Notification {

        data class Error(val message: String) : Notification()

        data class Info(val message: String) : Notification()

        object Clear : Notification()

        object Started : Notification()

        data class Posted(val day: Calendar) : Notification()

        data class Finished(val posted: Int, val manuallyEntered: Int) : Notification()
    }
}
