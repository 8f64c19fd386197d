package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.functions.Function

internal class SendErrorHandler(private val handler: SendInsurerHandler): Function<Throwable, Nachweis> {
    /**
     * Only errors whose message contains "Offline" are swallowed, returning the Nachweis still
     * waiting for sync. Others, or a null message, are rethrown.
     */
    override fun apply(e: Throwable): Nachweis {
        return handler.nachweisRef.element.apply {
            // here are connection problems caught and instead of a failure we go with the offline-state
            if (e.message?.contains("Offline") == true) {
                statusNumerisch =
                    Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC.value
            } else {
                throw e
            }
        }
    }
}
