/*
 * Magnet factory providing a selection-state BehaviorSubject limited to the QR partner screen
 * scope; it starts at NoPartnerSelected, so subscribers see no selection until a value is pushed.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideSelectionStateSubjectMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: Scope): Any {
      return BehaviorSubject.createDefault(PartnerSelectionState.NoPartnerSelected)
    }

    override fun getLimit(): String {
      return "SCOPE_QR_PARTNER_SCREEN"
    }
}
