/*
 * Lists the actions the bonus account overview can send, each a subtype of one sealed class so a
 * when over them can be checked for completeness. Objects carry no data. Data classes carry the
 * tapped item, paging load states, item count or instance state.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.os.Bundle

import androidx.paging.CombinedLoadStates

import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem

sealed class BonusAccountViewAction {
    object ForceRefresh : BonusAccountViewAction()
    data class OpenPayoutDetails(val transaction: BonusAccountFeedItem.BonusActivityVM.TransaktionVM) : BonusAccountViewAction()
    data class OpenActivityDetails(val activity: BonusAccountFeedItem.BonusActivityVM.NachweisVM) : BonusAccountViewAction()
    data class OnLoadStateChanged(val combinedLoadStates: CombinedLoadStates) : BonusAccountViewAction()
    data class OnPagesUpdated(val itemCount: Int) : BonusAccountViewAction()
    object RemoveBonusAccountLocalErrorBanner : BonusAccountViewAction()
    object ShowFilterBonusAccount : BonusAccountViewAction()
    object CheckRequestPayout : BonusAccountViewAction()
    /**
     * Carries the Bundle that state is written into while the screen saves.
     */
    data class SaveInstanceState(val outState: Bundle) : BonusAccountViewAction()
    /**
     * oldState is nullable, so the same action also covers starting without saved state.
     */
    data class InitOrRestoreInstanceState(val oldState: BonusAccountViewState?) : BonusAccountViewAction()
}
