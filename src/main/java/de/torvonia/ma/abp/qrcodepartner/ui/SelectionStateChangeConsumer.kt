/*
 * Rx consumer that ignores the selection value and, on every emission, asks the view model to open
 * the bottom sheet halfway if collapsed.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

import io.reactivex.functions.Consumer

class SelectionStateChangeConsumer(val viewModel: PartnerContainerViewModelImpl) :
    Consumer<PartnerSelectionState> {
    override fun accept(it: PartnerSelectionState) {
        viewModel.effectSubject.onNext(PartnerContainerEffect.BottomSheetOpenHalfIfCollapsed)
    }
}
