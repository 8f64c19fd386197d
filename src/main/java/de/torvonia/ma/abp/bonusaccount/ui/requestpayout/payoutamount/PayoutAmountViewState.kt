package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the payout amount field shows; kept in the saved instance state. */
sealed class PayoutAmountViewState : Parcelable {
    @Parcelize
    object Initialising : PayoutAmountViewState()

    @Parcelize
    data class ValidInputAmount(val inputTextPointsOrAmount: String) : PayoutAmountViewState()

    @Parcelize
    data class InvalidInputAmount(
        val inputTextPointsOrAmount: String,
        val errorMessage: String,
        val inputTooLow: Boolean
    ) : PayoutAmountViewState()
}
