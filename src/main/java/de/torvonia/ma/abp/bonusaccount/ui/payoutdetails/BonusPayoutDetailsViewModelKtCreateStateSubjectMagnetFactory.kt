/*
 * Magnet factory that creates the view-model state subject seeded with LoadContent, so each new
 * subscriber first receives that state, and limits the instance to "fragment".
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class BonusPayoutDetailsViewModelKtCreateStateSubjectMagnetFactory :
    InstanceFactory<BehaviorSubject<BonusPayoutDetailsViewState>>() {

    override fun create(scope: Scope): BehaviorSubject<BonusPayoutDetailsViewState> =
        BehaviorSubject.createDefault<BonusPayoutDetailsViewState>(BonusPayoutDetailsViewState.LoadContent)

    override fun getLimit(): String = "fragment"
}
