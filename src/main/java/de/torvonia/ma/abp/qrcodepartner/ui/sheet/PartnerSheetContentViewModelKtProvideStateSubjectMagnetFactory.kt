/*
 * Magnet factory that builds the content-state subject consumed by the view model, seeded with
 * ShowList so that a first subscriber starts on the list.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class PartnerSheetContentViewModelKtProvideStateSubjectMagnetFactory :
        InstanceFactory<BehaviorSubject<PartnerSheetContentState>>() {    override fun create(scope: Scope): BehaviorSubject<PartnerSheetContentState> {
    val subject = BehaviorSubject.createDefault<PartnerSheetContentState>(
            PartnerSheetContentState.ShowList
    )

    return subject
  }

    override fun getLimit(): String {
        return "fragment"
    }
}
