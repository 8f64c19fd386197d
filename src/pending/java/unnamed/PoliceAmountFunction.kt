/*
 * Reads one amount field from a Police, chosen by id: 0 gives bonusGuthabenInEUR and 1 gives
 * minAuszahlBetrag.
 */
package unnamed

import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

class PoliceAmountFunction(private val id: Int) : Function<Police, Any?> {

    override fun apply(police: Police): Any? {
        return when (id) {
            0 -> police.bonusGuthabenInEUR
            1 -> police.minAuszahlBetrag
            else -> throw NullPointerException()
        }
    }

    companion object {
        @JvmField
        val BONUS_GUTHABEN_IN_EUR = PoliceAmountFunction(0)

        @JvmField
        val MIN_AUSZAHL_BETRAG = PoliceAmountFunction(1)
    }
}
