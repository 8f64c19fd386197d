/*
 * Continues the send chain once the insurer customization is loaded, sharing payload and
 * nachweisRef with SendPoliceMapper and SendErrorHandler.
 */
package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlin.jvm.internal.Ref

internal class SendInsurerHandler(
    val createAndSendQrCodeNachweis: CreateAndSendQrCodeNachweis,
    val nachweisRef: Ref.ObjectRef<Nachweis>,
    val payload: Payload
) : Function<InsurerCustomization, SingleSource<out Nachweis>> {

    override fun apply(customization: InsurerCustomization): SingleSource<out Nachweis> {
        // Errors from the police lookup or the post reach SendErrorHandler; only a message
        // containing "Offline" yields the stored record, marked waiting for sync.
        return createAndSendQrCodeNachweis.policeRepository.getPolice(customization.tarifId)
            .flatMap(SendPoliceMapper(this))
            .onErrorReturn(SendErrorHandler(this))
    }
}
