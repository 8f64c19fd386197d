/*
 * Parcelable pair of search and selection state, generated by @Parcelize, that the view model
 * writes to and restores from a Bundle.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import android.os.Parcelable

import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

import kotlinx.android.parcel.Parcelize

@Parcelize
data class PartnerScreenInstanceState(
    val searchState: PartnerSearchState,
    val selectionState: PartnerSelectionState
) : Parcelable
