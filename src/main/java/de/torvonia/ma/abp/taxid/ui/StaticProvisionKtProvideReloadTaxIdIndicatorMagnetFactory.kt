package de.torvonia.ma.abp.taxid.ui

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

/**
 * Magnet factory providing the `BehaviorSubject<Boolean>` that signals whether the tax id has to be
 * reloaded. It starts out as `true`.
 */
internal class StaticProvisionKtProvideReloadTaxIdIndicatorMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        // BehaviorSubject replays its latest value, so each new subscriber immediately receives
        // true until false is emitted.
        return BehaviorSubject.createDefault<Boolean>(true)
    }
}
