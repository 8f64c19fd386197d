/*
 * Formats a Bankverbindung IBAN for display and accessibility. formatIban can mask all but the
 * last four characters and then splits the text into space-separated groups of four.
 * contentDescription reuses the masked form to extract the visible tail and put it into a
 * localized sentence.
 */
package de.torvonia.ma.abp.bankselection

import android.content.Context
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung

fun Bankverbindung.contentDescription(context: Context): CharSequence {
    // The text after the last '*' is the unmasked tail: a masked 22-character IBAN reads '****
    // **** **** **** **XX XX' and yields 'XX XX'.
    val accountIdentification = formatIban(hideDigits = true).let {
        it.substring(it.lastIndexOf("*") + 1).trim()
    }
    val ibanContentDescription =
        context.getString(R.string.enroll_selected_bank_details_alternative_text, accountIdentification)
    // The start index marks where that tail sits inside the localized string.
    return ibanContentDescription.readAsDigits(
        start = ibanContentDescription.indexOf(string = accountIdentification)
    )
}
fun Bankverbindung.formatIban(hideDigits: Boolean): String {
    // Masks everything but the trailing digits with '*'
    val preparedIban = if (hideDigits) {
        // The IBAN needs at least four characters, or the index goes negative and substring
        // throws; the regex leaves spaces and hyphens unmasked.
        iban.substring(startIndex = 0, endIndex = iban.length - 4)
            .replace(regex = matchNoSpace, replacement = "*") +
            iban.substring(startIndex = iban.length - 4, endIndex = iban.length)
    } else {
        iban
    }

    var index = 0
    var formattedIBAN = ""
    // Full groups of four are emitted while more than four characters remain, so 22 characters
    // give five groups and then a final two.
    while (preparedIban.length > 4 * index + 4) {
        formattedIBAN += preparedIban.substring(
            startIndex = 4 * index,
            endIndex = 4 * index + 4
        ) + " "
        index++
    }
    return formattedIBAN + iban.substring(startIndex = 4 * index)
}

private val matchNoSpace = Regex(pattern = "[^-\\s]")
