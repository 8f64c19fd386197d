package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The texts and header background of one payout, as the details screen shows them. */
@Parcelize
data class UIContent(
    val backgroundRes: Int,
    val amount: String,
    val date: String,
    val status: String,
    val accountOwner: String,
    val iban: String?,
    val bic: String?,
    val bank: String?,
    val showIban: Boolean,
) : Parcelable
