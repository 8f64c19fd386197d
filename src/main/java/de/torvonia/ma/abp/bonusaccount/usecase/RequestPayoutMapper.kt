/*
 * Turns the in-review flag into a payout check result for a flatMap step: TransactionInReview when
 * true, GoToPayoutScreen otherwise. The result is wrapped in Single.just, so it is emitted at
 * once.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase.CheckPayoutResult
import io.reactivex.Single
import io.reactivex.functions.Function

object RequestPayoutMapper :
    Function<Boolean, Single<CheckPayoutResult>> {
    override fun apply(inReview: Boolean): Single<CheckPayoutResult> {
        return if (inReview) {
            Single.just(CheckPayoutResult.TransactionInReview)
        } else {
            Single.just(CheckPayoutResult.GoToPayoutScreen)
        }
    }
}
