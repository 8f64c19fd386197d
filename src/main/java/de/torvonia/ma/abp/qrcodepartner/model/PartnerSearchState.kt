package de.torvonia.ma.abp.qrcodepartner.model

import android.os.Parcelable
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import kotlinx.parcelize.Parcelize

/** Where the partner search stands; saved with the partner screen's instance state. */
sealed class PartnerSearchState : Parcelable {

    @Parcelize
    object LoadingPartners : PartnerSearchState()

    @Parcelize
    object LoadingPartnersFailed : PartnerSearchState()

    /** [filteredBySearch] is false when every partner was listed for an empty search term. */
    @Parcelize
    data class SearchResult(
        val partners: List<QrCodePartner>,
        val filteredBySearch: Boolean
    ) : PartnerSearchState()
}
