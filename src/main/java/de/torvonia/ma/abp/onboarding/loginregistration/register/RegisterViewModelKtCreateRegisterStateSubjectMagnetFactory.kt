/*
 * Builds the register state subject with its limit set to "fragment", seeded with
 * RegisterViewState(false) so a new observer gets a not-activated state at once.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class RegisterViewModelKtCreateRegisterStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun getLimit(): String {
        return "fragment"
    }

    override fun create(scope: Scope): BehaviorSubject<RegisterViewState> {
        return BehaviorSubject.createDefault(RegisterViewState(false))
    }
}
