/*
 * Turns a scanned QR payload into a proof record and sends it. send loads the insurer
 * customization, failing the Single if it is null, then hands it to SendInsurerHandler with an
 * empty reference that the record is later stored in.
 */
package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.Single
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

open class CreateAndSendQrCodeNachweis(
    val nachweisRepository: NachweisRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
) {

    /** Posts the scanned code as a proof for the insurer's police; offline it stays waiting for sync. */
    open fun send(payload: Payload): Single<Nachweis> =
        Single.fromCallable { requireNotNull(customization.loadInsurerCustomization()) }
            .flatMap(SendInsurerHandler(this, Ref.ObjectRef(), payload))

    companion object {
        // Every QR-code proof is created with this zero amount.
        @JvmField
        val DEFAULT_QR_CODE_AMOUNT: BigDecimal = BigDecimal.ZERO
    }

}
