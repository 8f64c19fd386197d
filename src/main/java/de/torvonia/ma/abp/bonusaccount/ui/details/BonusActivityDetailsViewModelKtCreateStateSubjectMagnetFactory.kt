/*
 * Supplies the state subject per fragment scope, seeded with LoadContent so the first subscriber
 * immediately starts loading.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class BonusActivityDetailsViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any = BehaviorSubject.createDefault(BonusActivityDetailsState.LoadContent)
    override fun getLimit() = "fragment"
}
