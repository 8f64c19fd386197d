/*
 * Supplies the payout screen's view-state subject, seeded with Initialising so that a subscriber
 * receives a state before any action runs.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class PayoutAmountViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<PayoutAmountViewState>>() {
    override fun getLimit(): String = "fragment"

    override fun create(scope: Scope): BehaviorSubject<PayoutAmountViewState> =
        BehaviorSubject.createDefault(PayoutAmountViewState.Initialising)
}
