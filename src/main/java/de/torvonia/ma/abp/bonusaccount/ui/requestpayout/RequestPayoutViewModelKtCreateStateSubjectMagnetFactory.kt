/*
 * Creates a BehaviorSubject seeded with a loading state that has no content, bank ID or IBAN and a
 * zero amount; getLimit returns "fragment" as its scope limit.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import io.reactivex.subjects.BehaviorSubject

import java.math.BigDecimal

import magnet.Scope
import magnet.internal.InstanceFactory

@Suppress("ClassName")
class RequestPayoutViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        return BehaviorSubject.createDefault(RequestPayoutState(true, null, null, null, BigDecimal(0)))
    }

    override fun getLimit(): String {
        return "fragment"
    }

}
