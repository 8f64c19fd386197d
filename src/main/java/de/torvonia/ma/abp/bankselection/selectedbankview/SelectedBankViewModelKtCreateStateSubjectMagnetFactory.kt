/*
 * Creates the Magnet-provided subject for the selected-bank state, limited to "fragment" scopes
 * and seeded with Initialising, so each new subscriber at once receives a current state.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview

import io.reactivex.subjects.BehaviorSubject

class SelectedBankViewModelKtCreateStateSubjectMagnetFactory : magnet.internal.InstanceFactory<BehaviorSubject<SelectedBankViewState>>() {
    override fun getLimit(): String? {
        return "fragment"
    }

    override fun create(scope: magnet.Scope): BehaviorSubject<SelectedBankViewState>? {
        return BehaviorSubject.createDefault<SelectedBankViewState>(SelectedBankViewState.Initialising)
    }
}
