/*
 * Actions the payout-amount view can send: load the initial amount, restore a saved state, or
 * process input text.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

sealed class PayoutAmountViewAction {
    object LoadInitialAmount : PayoutAmountViewAction()
    data class RestoreInstanceState(val oldState: PayoutAmountViewState) : PayoutAmountViewAction()
    data class ProcessUserInput(val userInput: String) : PayoutAmountViewAction()
}
