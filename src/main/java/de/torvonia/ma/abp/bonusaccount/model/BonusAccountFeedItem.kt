/*
 * Models the rows of a bonus account feed: one shared Header row plus activity rows, which split
 * into proof entries wrapping a Nachweis and transaction entries wrapping a Transaktion.
 * BonusActivityVM holds the preformatted display values common to both kinds, alongside the raw
 * date and a processing state. Because the hierarchy is sealed, a when over BonusAccountFeedItem
 * can cover Header, NachweisVM and TransaktionVM without an else branch.
 */
package de.torvonia.ma.abp.bonusaccount.model

import androidx.annotation.DrawableRes
import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import java.time.ZonedDateTime

sealed class BonusAccountFeedItem {

    /**
     * A single object, so every header row in the feed is the same instance.
     */
    object Header : BonusAccountFeedItem()

    sealed class BonusActivityVM(
        val amountWithUnit: String,
        val pointsWithUnit: String?,
        val date: ZonedDateTime,
        val formattedDate: String,
        val state: State,
        @DrawableRes val categoryIcon: Int,
    ) : BonusAccountFeedItem() {
        enum class State {
            VALID,
            ACCEPTED,
            WAIT_FOR_SYNC,
            REJECTED,
            CANCELED,
        }

        class NachweisVM(
            val nachweis: Nachweis,
            val name: String,
            val activityCategory: ActivityCategory,
            amountWithUnit: String,
            pointsWithUnit: String?,
            date: ZonedDateTime,
            formattedDate: String,
            state: State,
            @DrawableRes categoryIcon: Int,
            val categoryName: String,
        ) : BonusActivityVM(amountWithUnit, pointsWithUnit, date, formattedDate, state, categoryIcon) {
            /**
             * Two rows built from the same nachweis id are equal even when name, amount, state or
             * date differ; the javaClass check keeps a TransaktionVM or any subclass from ever
             * matching.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                // compare for equality by comparing the id
                return (other as NachweisVM).nachweis.id == this.nachweis.id
            }

            override fun hashCode(): Int {
                return nachweis.hashCode()
            }
        }

        class TransaktionVM(
            val transaktion: Transaktion,
            amountWithUnit: String,
            pointsWithUnit: String?,
            date: ZonedDateTime,
            formattedDate: String,
            state: State,
            @DrawableRes categoryIcon: Int,
        ) : BonusActivityVM(amountWithUnit, null, date, formattedDate, state, categoryIcon) {
            /**
             * Equal whenever transaktionID matches, regardless of the display fields passed to the
             * constructor.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (javaClass != other?.javaClass) return false
                // compare for equality by comparing the id
                return (other as TransaktionVM).transaktion.transaktionID == this.transaktion.transaktionID
            }

            override fun hashCode(): Int {
                return transaktion.hashCode()
            }
        }
    }
}
