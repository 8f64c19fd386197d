/*
 * Sits in andWaitUntil's flatMap ahead of the event filter, so any alert ends the wait with an
 * error, even while the operation is waiting for a different event type.
 */
package de.torvonia.common.selrira

import io.reactivex.Observable
import io.reactivex.functions.Function

object SelriraManagerAndWaitUntilMapper : Function<SelriraResult, Observable<SelriraResult>> {

    override fun apply(event: SelriraResult): Observable<SelriraResult> {
        // Alert events result in an error, all others are passed on.
        if (event is AlertState) {
            // Both fields must match. errorCode 6 gives CommunicationFailedAlert under subSystem
            // 300 but MaxNumberOfDevicesExceededAlert under 500, and an unlisted pair such as 300
            // with 25 becomes UnknownAlert carrying both values.
            val exception = when {
                event.subSystem == 300 && event.errorCode == 6 -> SelriraAlertException.CommunicationFailedAlert(
                    event.subSystem,
                    event.errorCode
                )

                event.subSystem == 500 && event.errorCode == 25 -> SelriraAlertException.WrongRegistrationUserAlert(
                    event.subSystem,
                    event.errorCode
                )
                event.subSystem == 500 && event.errorCode == 6 -> SelriraAlertException.MaxNumberOfDevicesExceededAlert(
                    event.subSystem,
                    event.errorCode
                )
                event.subSystem == 500 && event.errorCode == 29 -> SelriraAlertException.CertificateLockedAlert(
                    event.subSystem,
                    event.errorCode
                )
                event.subSystem == 500 && event.errorCode == 30 -> SelriraAlertException.RetryCounterExceededAlert(
                    event.subSystem,
                    event.errorCode
                )
                event.subSystem == 500 && event.errorCode == 33 -> SelriraAlertException.UserTemporarilyLockedAlert(
                    event.subSystem,
                    event.errorCode
                )

                event.subSystem == 500 && event.errorCode == 31 -> SelriraAlertException.UserLockedAlert(
                    event.subSystem,
                    event.errorCode
                )
                else -> SelriraAlertException.UnknownAlert(event.subSystem, event.errorCode)
            }
            // An error Observable inside flatMap terminates the whole chain, so firstOrError emits
            // this exception instead of waiting further.
            return Observable.error(exception)
        }

        // Non-alert results, including those of other event types, go on to the filter.
        return Observable.just(event)
    }
}
