package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The QR code scanner and its information screen. */
sealed class QrCodeModule : Screen() {

    @Parcelize
    object QrCodeContent : QrCodeModule()

    @Parcelize
    object QrCodeMoreInfo : QrCodeModule()
}
