/*
 * Publishes a Finished notification carrying the new and manual entry counts from the
 * AutoPosterData it receives.
 */
package de.torvonia.ma.abp.tracker.autoposter

class AutoPostFitnessActivitiesFinished(val useCase: FitnessAutoPosterUseCase) : (AutoPosterData) -> Unit {

    override fun invoke(data: AutoPosterData) {
        useCase.notifications.subject.onNext(
            FitnessAutoPosterNotifications.Notification.Finished(
                data.newNachweiseCount, data.manuallyNachweiseCount
            )
        )
    }

}
