package de.torvonia.ma.abp.tos.ui

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

/**
 * Magnet factory which provides a [BehaviorSubject] holding the [TermsOfServiceViewState],
 * starting with the default state. The subject is registered with the <strong>limit</strong>
 * "fragment".
 */
class TermsOfServiceViewModelKtCreateStateSubjectMagnetFactory :
    InstanceFactory<BehaviorSubject<TermsOfServiceViewState>>() {

    override fun getLimit(): String = "fragment"

    override fun create(scope: Scope): BehaviorSubject<TermsOfServiceViewState> {

        // BehaviorSubject replays its latest value to each new subscriber, so the default state is
        // seen before any update.
        return BehaviorSubject.createDefault(TermsOfServiceViewState())
    }
}
