package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails

import android.os.Bundle
import android.os.Parcelable
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.model.UIContent
import kotlinx.parcelize.Parcelize

/** The payout details screen: loading (or restoring), then its content. */
sealed class BonusPayoutDetailsViewState : Parcelable {
    @Parcelize
    object LoadContent : BonusPayoutDetailsViewState()

    @Parcelize
    data class DisplayContent(val uiContent: UIContent) : BonusPayoutDetailsViewState()
}

/** Keeps [state] under the key the fragment reads back when it is recreated. */
fun saveState(outState: Bundle, state: BonusPayoutDetailsViewState) = outState.putParcelable("INSTANCE_STATE", state)
