package de.torvonia.ma.abp.app.code.ui.codedefine

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

/**
 * Provides the state subject of the App Code definition screen, limited to the fragment scope.
 */
class AppCodeDefinitionViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<AppCodeDefinitionViewState>>() {
    override fun create(scope: Scope): BehaviorSubject<AppCodeDefinitionViewState> {
        // createDefault gives new subscribers this all-false state immediately, before any update
        // is pushed.
        return BehaviorSubject.createDefault(AppCodeDefinitionViewState(false, false, false))
    }

    override fun getLimit(): String = "fragment"
}
