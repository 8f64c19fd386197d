/*
 * Creates, on each call, a BehaviorSubject of BankSelectionState that starts at NotLoaded, so
 * subscribers receive that state until another is pushed.
 */
package de.torvonia.ma.abp.bankselection

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideBankSelectionInformationMagnetFactory : InstanceFactory<BehaviorSubject<BankSelectionState>>() {

    override fun create(scope: Scope): BehaviorSubject<BankSelectionState> {
        return BehaviorSubject.createDefault<BankSelectionState>(BankSelectionState.NotLoaded)
    }

}
