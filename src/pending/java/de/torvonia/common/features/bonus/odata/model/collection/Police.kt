/*
 * Holds one policy record from the bonus data collection as an immutable, parcelable data class in
 * which every value except policeID may be absent. Two members derive results from the stored
 * values without changing them: the remaining euro value still to be paid out, and a check that
 * combines the status flag with the enrollment end date.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcelable
import de.o_2
import de.s_2
import dateutils.normalizeDate
import java.math.BigDecimal
import java.util.Date
import kotlinx.parcelize.Parcelize

/**
 * Every property except policeID defaults to null, so only policeID has to be given when building
 * an instance, and Parcelize writes each constructor property to the parcel.
 */
@Parcelize
@s_2(generateAdapter = true)
data class Police(
    @o_2(name = "ausgezahltePunkte")
    val ausgezahltePunkte: BigDecimal? = null,
    @o_2(name = "ausgezahltePunkteInEUR")
    val ausgezahltePunkteInEUR: BigDecimal? = null,
    @o_2(name = "bankID")
    val bankID: String? = null,
    @o_2(name = "einschreibeBeginn")
    val einschreibeBeginn: Date? = null,
    @o_2(name = "kuendigungsdatum")
    val kuendigungsdatum: Date? = null,
    @o_2(name = "einschreibeEnde")
    val einschreibeEnde: Date? = null,
    @o_2(name = "fragetoolURL")
    val fragetoolURL: String? = null,
    @o_2(name = "fruehesterKuendigungstermin")
    val fruehesterKuendigungstermin: Date? = null,
    @o_2(name = "gesammeltePunkte")
    val gesammeltePunkte: BigDecimal? = null,
    @o_2(name = "isAuszahlbar")
    val isAuszahlbar: Boolean? = null,
    @o_2(name = "isKuendbar")
    val isKuendbar: Boolean? = null,
    @o_2(name = "isMassnahmenEinreichbar")
    val isMassnahmenEinreichbar: Boolean? = null,
    @o_2(name = "kuendigungsfolgen")
    val kuendigungsfolgen: String? = null,
    @o_2(name = "maxAuszahlBetrag")
    val maxAuszahlBetrag: BigDecimal? = null,
    @o_2(name = "maxBonus")
    val maxBonus: BigDecimal? = null,
    @o_2(name = "werteanzeigeMassnahmeUebersicht")
    val werteanzeigeMassnahmeUebersicht: Short? = null,
    @o_2(name = "einheitBetrag")
    val einheitBetrag: String? = null,
    @o_2(name = "minAuszahlBetrag")
    val minAuszahlBetrag: BigDecimal? = null,
    @o_2(name = "einheitPunkte")
    val einheitPunkte: String? = null,
    @o_2(name = "policeID")
    val policeID: String,
    @o_2(name = "punkteInEUR")
    val punkteInEUR: BigDecimal? = null,
    @o_2(name = "statusflag")
    val statusflag: Short? = null,
    @o_2(name = "steuerIDFlag")
    val steuerIDFlag: Boolean? = null,
    @o_2(name = "tarifID")
    val tarifID: String? = null,
    @o_2(name = "auszahlungsschritt")
    val auszahlungsschritt: BigDecimal? = null,
    @o_2(name = "isBefragungOffen")
    val isBefragungOffen: Boolean? = null,
    @o_2(name = "befragungArt")
    val befragungArt: Short? = null,
    @o_2(name = "fragepaketID")
    val fragepaketID: Int? = null,
    @o_2(name = "garlerexCredentials")
    val garlerexCredentials: String? = null,
) : Parcelable {

    // A missing amount counts as zero, and the result is not clamped: 50.00 with nothing paid
    // gives 50.00, while 30 with 45 paid gives -15.
    val remainingPointsInEur: BigDecimal
        get() = (punkteInEUR ?: BigDecimal.ZERO).subtract(ausgezahltePunkteInEUR ?: BigDecimal.ZERO)

    // True for status flags 103 and 104 unless the enrollment end lies before the given date.
    fun isTerminatedBefore(date: Date): Boolean {
        // statusflag is a nullable Short, so the literals are converted with toShort to compare as
        // Short values, and a null flag matches neither, which makes the result false.
        val isTerminationStatusFlag =
            statusflag == 103.toShort() || statusflag == 104.toShort()
        // A null end date makes the safe-call chain null, and null is not true, so the check still
        // passes; only a non-null end that is strictly before the given date after normalizeDate
        // gives false, while an equal date passes.
        return isTerminationStatusFlag &&
            (einschreibeEnde?.normalizeDate()?.before(date) != true)
    }
}
