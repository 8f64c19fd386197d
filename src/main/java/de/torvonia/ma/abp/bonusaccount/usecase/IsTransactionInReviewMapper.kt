/*
 * Turns a police's transactions into one flag. It is true when any transaction has status
 * STATUS_ANGENOMMEN or STATUS_IN_PRUEFUNG, and false for an empty list.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.odata.model.collection.Transaktion
import io.reactivex.functions.Function

object IsTransactionInReviewMapper :
    Function<List<Transaktion>, Boolean> {
    override fun apply(list: List<Transaktion>): Boolean {
        // status 0 or 2 counts as a transaction in review
        return list.any { transaktion: Transaktion ->
            transaktion.getStatusNumerisch() == Transaktion.STATUS_ANGENOMMEN || transaktion.getStatusNumerisch() == Transaktion.STATUS_IN_PRUEFUNG
        }
    }
}
