package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The QR partner screens. */
sealed class PartnerModule : Screen() {

    @Parcelize
    object FindPartner : PartnerModule()
}
