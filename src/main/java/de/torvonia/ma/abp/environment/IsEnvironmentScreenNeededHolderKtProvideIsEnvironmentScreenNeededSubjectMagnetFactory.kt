/*
 * Creates the Boolean subject with an initial value of true, so subscribers see the screen as
 * needed until it is set otherwise; its instance is limited to "activity".
 */
package de.torvonia.ma.abp.environment

import io.reactivex.subjects.BehaviorSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class IsEnvironmentScreenNeededHolderKtProvideIsEnvironmentScreenNeededSubjectMagnetFactory: InstanceFactory<BehaviorSubject<Boolean>>() {
    override fun create(scope: Scope): BehaviorSubject<Boolean> {
        return BehaviorSubject.createDefault(true)
    }
    override fun getLimit(): String {
        return "activity"
    }
}
