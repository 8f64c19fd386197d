/*
 * Actions the payout details fragment sends to its view model: load a transaction, write state
 * into a bundle, or restore an earlier view state.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails

import android.os.Bundle
import de.torvonia.ma.abp.odata.model.collection.Transaktion

sealed class BonusPayoutDetailsViewAction {
    data class LoadContent(val transaktion: Transaktion) : BonusPayoutDetailsViewAction()

    data class SaveInstanceState(val outState: Bundle) : BonusPayoutDetailsViewAction()

    data class RestoreInstanceState(val oldState: BonusPayoutDetailsViewState) : BonusPayoutDetailsViewAction()
}
