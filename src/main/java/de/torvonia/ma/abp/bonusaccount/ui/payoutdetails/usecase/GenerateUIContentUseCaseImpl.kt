/*
 * Maps a Transaktion to the UIContent for display. One status value, STATUS_GUELTIG, selects the
 * payout header background and the carried-out text, and turns on showIban. Every other status
 * gets the disabled background and the in-review text.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.model.UIContent
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import java.math.BigDecimal
import java.time.ZoneId
import java.time.format.DateTimeFormatter

open class GenerateUIContentUseCaseImpl(
    val resources: Resources,
    val dateTimeFormatter: DateTimeFormatter,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase
) {

    fun buildUIContent(transaktion: Transaktion): UIContent {

        val status = transaktion.statusNumerisch

        val backgroundRes = when (status) {
            Transaktion.STATUS_GUELTIG -> R.drawable.ca_bg_header_payout
            else -> R.drawable.ca_bg_header_disabled
        }

        // A missing betrag is formatted as zero rather than failing.
        val amount = formatPointsOrAmountUseCase.formatAmountWithUnit(transaktion.betrag ?: BigDecimal.ZERO).pointsOrAmountText

        val statusText = when (status) {
            Transaktion.STATUS_GUELTIG -> resources.getString(R.string.bok_details_payment_carry_out_text)
            else -> resources.getString(R.string.bok_details_payment_in_review_text)
        }

        // The request date is converted to Berlin local time before formatting, so the shown day
        // follows that zone and not the device's.
        val date = dateTimeFormatter.format(transaktion.antragsDatum.toInstant().atZone(ZoneId.of("Europe/Berlin")))

        // Only the account owner defaults to empty text, while iban, bic and bankName are passed
        // on as they are.
        return UIContent(
            backgroundRes = backgroundRes,
            amount = amount,
            date = date,
            status = statusText,
            accountOwner = transaktion.kontoinhaber ?: "",
            iban = transaktion.iban,
            bic = transaktion.bic,
            bank = transaktion.bankName,
            showIban = status == Transaktion.STATUS_GUELTIG
        )
    }
}
