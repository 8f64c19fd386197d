/*
 * Display-ready strings for the payout reward screen: formatted amount and header text.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward

data class PayoutRewardViewState(val amountWithUnit: String, val headerText: String)
