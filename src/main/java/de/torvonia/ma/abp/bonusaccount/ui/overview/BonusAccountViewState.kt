package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.os.Parcelable
import androidx.paging.PagingData
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountHeaderVM
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/** The bonus account overview: its header, the chosen filter, the (filtered) entries and the progress flags. */
@Parcelize
data class BonusAccountViewState(
    val bonusAccountHeaderVM: BonusAccountHeaderVM? = null,
    val filterBonusAccountSelectionState: FilterBonusAccountSelectionState = FilterBonusAccountSelectionState(),
    val pagingData: @RawValue PagingData<BonusAccountFeedItem> = PagingData.empty(),
    val isRefreshingActivities: Boolean = false,
    val isRefreshingHeader: Boolean = false,
    val isPayoutBusy: Boolean = false,
    val isLoadingInitialPage: Boolean = false,
    val hasLoadedAllPages: Boolean = false,
    val isActivityListEmpty: Boolean = true,
) : Parcelable
