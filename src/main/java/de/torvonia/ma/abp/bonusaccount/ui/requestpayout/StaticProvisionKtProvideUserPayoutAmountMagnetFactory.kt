/*
 * Creates a BehaviorSubject that starts with Optional.None, so new subscribers see an empty value
 * until another is emitted.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import de.torvonia.ma.abp.core.rxjava.Optional

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

@Suppress("ClassName")
class StaticProvisionKtProvideUserPayoutAmountMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        return BehaviorSubject.createDefault(Optional.None)
    }
}
