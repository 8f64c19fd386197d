/*
 * Bridges the combined stream to the view: every pair yields one new list state, and all rows
 * share the same location.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.location.Location
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import io.reactivex.functions.Consumer

/** Translates a search state into the list state and publishes it on the view model's state subject. */
internal class SearchResultStateMapper(
    private val viewModel: PartnerListViewModelImpl
) : Consumer<Pair<PartnerSearchState, Optional<Location>>> {
    override fun accept(t: Pair<PartnerSearchState, Optional<Location>>) {
        val result = t.first
        // Passed as each row's userLocation; when it is null, distanceMeters stays null.
        val location = t.second.element()
        // Used as an expression, so these branches must cover every search state.
        val newState = when (result) {
            is PartnerSearchState.SearchResult ->
                when (result.partners.isEmpty()) {
                    true -> PartnerListState.ShowEmptySearchResult
                    // For example, three partners give ShowPartners with three rows, while zero
                    // partners give ShowEmptySearchResult instead.
                    false -> PartnerListState.ShowPartners(result.partners.map {
                        PartnerListItemVM(it, location)
                    })
                }
            PartnerSearchState.LoadingPartners -> PartnerListState.ShowLoadingPartners
            PartnerSearchState.LoadingPartnersFailed -> PartnerListState.ShowLoadingPartnersFailed
        }
        viewModel.stateSubject.onNext(newState)
    }
}
