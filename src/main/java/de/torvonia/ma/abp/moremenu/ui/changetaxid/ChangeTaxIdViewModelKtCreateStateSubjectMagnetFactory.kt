/*
 * Magnet factory limited to the scope named fragment that builds a BehaviorSubject starting with
 * ChangeTaxIdViewState(false), the same value HandleTaxIdStateUpdateFunction emits for states
 * other than empty or entered.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class ChangeTaxIdViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<ChangeTaxIdViewState>>() {
    override fun getLimit() = "fragment"

    override fun create(scope: Scope): BehaviorSubject<ChangeTaxIdViewState> {
        return BehaviorSubject.createDefault(
            ChangeTaxIdViewState(
                false
            )
        )
    }
}
