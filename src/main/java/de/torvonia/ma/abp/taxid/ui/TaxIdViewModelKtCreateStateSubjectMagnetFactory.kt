/*
 * Builds the view state BehaviorSubject for the fragment scope. It is seeded with Initialising, so
 * it always holds a value.
 */
package de.torvonia.ma.abp.taxid.ui

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class TaxIdViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<TaxIdViewState>>() {
    override fun getLimit() = "fragment"

    override fun create(scope: Scope) =
        BehaviorSubject.createDefault<TaxIdViewState>(TaxIdViewState.Initialising)
}
