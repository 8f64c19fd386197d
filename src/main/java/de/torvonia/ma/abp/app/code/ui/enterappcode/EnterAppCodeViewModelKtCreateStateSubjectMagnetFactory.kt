/*
 * Supplies the initial state stream for the enter-app-code screen through magnet.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

/** A magnet factory that provides a [BehaviorSubject] initialized with [EnterAppCodeViewState.Initialized] */
internal class EnterAppCodeViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        // A BehaviorSubject replays its latest value, so subscribers see Initialized(true) until
        // another state is pushed.
        return BehaviorSubject.createDefault(
            EnterAppCodeViewState.Initialized(
                true
            )
        )
    }

    /**
     * Ties the instance to a scope limited by "fragment".
     */
    override fun getLimit(): String = "fragment"
}
