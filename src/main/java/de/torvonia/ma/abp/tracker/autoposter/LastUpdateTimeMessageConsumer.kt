/*
 * Publishes the calculated limit message as an Info notification; a result without a message
 * publishes nothing, and the Single passes it on unchanged.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import io.reactivex.functions.Consumer

class LastUpdateTimeMessageConsumer(private val useCase: FitnessAutoPosterUseCase) :
    Consumer<CalculateLastUpdateTimeUseCase.Result> {

    override fun accept(result: CalculateLastUpdateTimeUseCase.Result) {
        if (result.message != null) {
            useCase.notifications.subject.onNext(FitnessAutoPosterNotifications.Notification.Info(result.message))
        }
    }

}
