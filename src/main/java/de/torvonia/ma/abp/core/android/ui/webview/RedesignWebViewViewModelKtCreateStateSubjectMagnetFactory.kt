/*
 * Magnet factory that creates the state subject already holding an empty-bundle state, so new
 * subscribers immediately receive a value.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class RedesignWebViewViewModelKtCreateStateSubjectMagnetFactory :
    InstanceFactory<BehaviorSubject<RedesignWebViewViewState>>() {

    override fun create(scope: Scope): BehaviorSubject<RedesignWebViewViewState> =
        BehaviorSubject.createDefault(RedesignWebViewViewState())

    override fun getLimit(): String = "fragment"
}
