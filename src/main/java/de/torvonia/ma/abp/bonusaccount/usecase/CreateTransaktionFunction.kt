/*
 * Turns a loaded Police into an unsent payout Transaktion that carries the use case's current
 * time, the police ID, the amount and the bank ID.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import io.reactivex.functions.Function
import java.math.BigDecimal
import java.util.Date

class CreateTransaktionFunction<T : Any, R>(
    val useCase: PostTransaktionUseCase,
    val amount: Int,
    val bankId: String
) : Function<T, R> {

    /**
     * The input must be a Police or the cast throws ClassCastException; R is erased, so a wrong R
     * fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(from: T): R {
        (from as Police).let { police ->
            val transaktion = Transaktion()
            transaktion.apply {
                antragsDatum = Date(useCase.timeProvider.getCurrentTimeMS())
                policeID = police.policeID
                // The whole amount becomes a decimal with scale 0, so 150 becomes 150.
                betrag = BigDecimal.valueOf(amount.toLong())
                bankID = bankId
            }
            return transaktion as R
        }
    }
}
