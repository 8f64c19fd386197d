package de.torvonia.ma.abp.qrcodepartner.ui.util

import android.os.Parcelable
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import kotlinx.parcelize.Parcelize

/** The partner chosen on the map or in the list, shared by the partner screen's parts. */
sealed class PartnerSelectionState : Parcelable {

    @Parcelize
    object NoPartnerSelected : PartnerSelectionState()

    @Parcelize
    data class PartnerSelected(val selectedPartner: QrCodePartner) : PartnerSelectionState()
}
