/*
 * Closed set of map effects whose only case asks to show the map full screen.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util

sealed class PartnerMapStateEffect {
    object ShowMapFullScreen: PartnerMapStateEffect()
}
