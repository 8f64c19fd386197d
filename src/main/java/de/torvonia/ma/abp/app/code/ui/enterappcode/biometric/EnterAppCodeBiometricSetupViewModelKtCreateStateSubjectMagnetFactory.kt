/*
 * Supplies the state subject for the biometric app code entry screen through Magnet, already
 * holding an initialized state.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric

import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class EnterAppCodeBiometricSetupViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    /**
     * Restricts this instance to scopes with the "fragment" limit.
     */
    override fun getLimit(): String {
        return "fragment"
    }

    override fun create(scope: Scope): Any {
        // A BehaviorSubject hands Initialized(true) to each new subscriber until another state is
        // emitted.
        return BehaviorSubject.createDefault<EnterAppCodeViewState>(EnterAppCodeViewState.Initialized(true))
    }
}
