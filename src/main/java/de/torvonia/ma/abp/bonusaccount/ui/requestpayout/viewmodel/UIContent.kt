/*
 * Holds the ready-made texts and the raw euro balance for the payout request screen; Parcelize
 * lets it travel in a Bundle.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.viewmodel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.math.BigDecimal

@Parcelize
data class UIContent(val headerAmountWithUnit: String,
                     val headerPointsWithUnit: String?,
                     val payoutText: String,
                     val availableAmount: BigDecimal
) : Parcelable
