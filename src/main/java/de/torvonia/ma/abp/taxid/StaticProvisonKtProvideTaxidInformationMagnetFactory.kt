/*
 * Creates a new TaxIdState BehaviorSubject seeded with NotLoaded, which subscribers receive until
 * another state is pushed.
 */
package de.torvonia.ma.abp.taxid

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisonKtProvideTaxidInformationMagnetFactory : InstanceFactory<Any>() {
   override fun create(scope: Scope): Any {
    return BehaviorSubject.createDefault<TaxIdState>(TaxIdState.NotLoaded)
   }
}
