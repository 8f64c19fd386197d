/*
 * Bottom-sheet commands the view model emits and handleEffect applies.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

sealed class PartnerContainerEffect {
    object CollapseBottomSheet : PartnerContainerEffect()
    object BottomSheetOpenHalfIfCollapsed : PartnerContainerEffect()
}
