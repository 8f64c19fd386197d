package de.torvonia.ma.abp.qrcodepartner.ui

import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

import io.reactivex.functions.Consumer

class SelectionStateChangeConsumer(val receiver: PartnerContainerViewModelImpl) :
    Consumer<PartnerSelectionState> {
    override fun accept(it: PartnerSelectionState) {
        // Fires on every selection emission without inspecting the value.
        receiver.effectSubject.onNext(PartnerContainerEffect.BottomSheetOpenHalfIfCollapsed)
    }
}
