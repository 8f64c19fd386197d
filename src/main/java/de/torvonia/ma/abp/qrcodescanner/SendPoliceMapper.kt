/*
 * Builds a proof record from the fetched police, the payload and the current time, stores it in
 * the shared reference, then posts it. Storing it first lets SendErrorHandler return this record
 * if the post fails offline.
 */
package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.Date
import java.util.UUID

internal class SendPoliceMapper(private val handler: SendInsurerHandler): Function<Police, Single<Nachweis>> {
    override fun apply(police: Police): Single<Nachweis> {
        val payload = handler.payload

        with(Nachweis()){
            val currentDate = Date(handler.createAndSendQrCodeNachweis.timeProvider.getCurrentTimeMS())
            val currentDay = DateUtils.getBeginningOfDay(currentDate)
            // Throws NumberFormatException when measureId is not an integer, failing the send.
            massnahmenID = payload.measureId.toInt()
            policeID = police.policeID
            // A name-based UUID of the date's text plus the police ID; Date text has second
            // precision, so two sends for one police in the same second get the same ID.
            vorgang =
                UUID.nameUUIDFromBytes("$currentDate$policeID".toByteArray())
            qrCodeId = payload.codeId
            // Only the day's start is kept here, unlike vorgang.
            datum = currentDay
            statusNumerisch =
                Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC.value
            massnahmenText = payload.measureName
            betrag =
                CreateAndSendQrCodeNachweis
                    .DEFAULT_QR_CODE_AMOUNT
            punkte = 0
            handler.nachweisRef.element = this
        }

        return (handler.createAndSendQrCodeNachweis.nachweisRepository as NachweisRepositoryImpl)
            .postNachweis(handler.nachweisRef.element)
    }
}
