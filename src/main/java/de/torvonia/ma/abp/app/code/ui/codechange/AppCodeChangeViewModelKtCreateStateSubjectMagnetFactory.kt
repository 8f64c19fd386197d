package de.torvonia.ma.abp.app.code.ui.codechange

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class AppCodeChangeViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        // createDefault makes each new subscriber receive this all-false state at once, before any
        // update is emitted.
        return BehaviorSubject.createDefault(AppCodeChangeViewState())
    }

    /**
     * Magnet stores the created subject only in a scope carrying the "fragment" limit.
     */
    override fun getLimit(): String {
        return "fragment"
    }
}
