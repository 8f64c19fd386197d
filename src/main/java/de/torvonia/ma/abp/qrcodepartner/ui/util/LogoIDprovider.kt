package de.torvonia.ma.abp.qrcodepartner.ui.util

/*
 * Implemented by objects that hold a logo id.
 */
interface LogoIDprovider {
    val logoID: String?

    /**
     * Callers can test hasLogo before relying on the value from getLogoID.
     */
    fun hasLogo(): Boolean = de.torvonia.ma.abp.news.ui.details.hasLogo(this)
}
