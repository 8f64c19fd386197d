/*
 * Reacts to map-state effects by asking the view model's effect stream to collapse the bottom
 * sheet.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerMapStateEffect

class MapStateEffectHandler(val viewModel: PartnerContainerViewModelImpl) :
    (PartnerMapStateEffect) -> Unit {
    override fun invoke(it: PartnerMapStateEffect) {
        // Every other effect is dropped without any emission.
        if (it == PartnerMapStateEffect.ShowMapFullScreen) {
            viewModel.effectSubject.onNext(PartnerContainerEffect.CollapseBottomSheet)
        }
    }
}
