/*
 * Unwraps each validated entry to its Nachweis, announcing it as Posted first.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.android.ui.webview.toCalendar
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.common.model.ValidatedNachweis
import io.reactivex.functions.Function
import java.util.Date

class ValidatedNachweisToNachweis(private val useCase: FitnessAutoPosterUseCase) :
    Function<ValidatedNachweis, Nachweis> {

    override fun apply(validatedNachweis: ValidatedNachweis): Nachweis {
        // Undated entries, which the merge counts as manual, are announced with the current
        // timeProvider time instead.
        val nachweisDate =
            validatedNachweis.nachweis.datum?.toCalendar() ?: Date(
                useCase.timeProvider.getCurrentTimeMS()
            ).toCalendar()

        // Posted is published once per item, so these notifications arrive as the stream emits.
        useCase.notifications.subject.onNext(FitnessAutoPosterNotifications.Notification.Posted(nachweisDate))

        return validatedNachweis.nachweis
    }

}
