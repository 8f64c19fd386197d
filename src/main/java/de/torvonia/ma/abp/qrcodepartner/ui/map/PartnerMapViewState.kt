package de.torvonia.ma.abp.qrcodepartner.ui.map

import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

data class PartnerMapViewState(
    val allPartners: List<QrCodePartner>,
    val selectedPartner: QrCodePartner?
)
