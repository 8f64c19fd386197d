/*
 * Creates a Boolean BehaviorSubject seeded with true, so subscribers see true until a new value is
 * emitted.
 */
package de.torvonia.ma.abp.bankselection

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideReloadBanksIndicatorMagnetFactory : InstanceFactory<BehaviorSubject<Boolean>>() {

    override fun create(scope: Scope): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(true)
    }

}
