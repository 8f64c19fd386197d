/*
 * Builds the current map boundaries subject for the Magnet scope, starting at GERMANY_BOUNDS.
 */
package de.torvonia.ma.abp.qrcodepartner

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideCurrentMapBoundariesSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        return BehaviorSubject.createDefault(GERMANY_BOUNDS)
    }

    /**
     * This limit string ties the instance to the QR partner screen scope.
     */
    override fun getLimit(): String {
        return "SCOPE_QR_PARTNER_SCREEN"
    }
}
