package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.NachweisRepository
import de.torvonia.ma.abp.repository.PoliceRepository
import java.math.BigDecimal

open class CreateAndSendQrCodeNachweis(
    val nachweisRepository: NachweisRepository,
    val policeRepository: PoliceRepository,
    val customization: Customization,
    val timeProvider: TimeProvider
) {

    companion object {
        @JvmField
        val DEFAULT_QR_CODE_AMOUNT: BigDecimal = BigDecimal.ZERO
    }

}
