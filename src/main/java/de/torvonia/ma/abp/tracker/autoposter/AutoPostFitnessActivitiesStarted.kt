/*
 * Publishes Started and ignores its Boolean; because of the filter upstream, it only sees true.
 */
package de.torvonia.ma.abp.tracker.autoposter

import io.reactivex.functions.Consumer

class AutoPostFitnessActivitiesStarted(val useCase: FitnessAutoPosterUseCase) : Consumer<Boolean> {

    override fun accept(it: Boolean) {
        useCase.notifications.subject.onNext(FitnessAutoPosterNotifications.Notification.Started)
    }

}
