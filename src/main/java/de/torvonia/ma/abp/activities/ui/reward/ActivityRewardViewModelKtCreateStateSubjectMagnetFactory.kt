/*
 * Supplies a BehaviorSubject of reward view states that starts with a NORMAL state with empty
 * texts, so subscribers get a value before Init runs; getLimit returns "fragment".
 */
package de.torvonia.ma.abp.activities.ui.reward

import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class ActivityRewardViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<BehaviorSubject<ActivityRewardViewState>>() {
    override fun create(scope: Scope): BehaviorSubject<ActivityRewardViewState> = BehaviorSubject.createDefault(ActivityRewardViewState(ActivityType.NORMAL, "", "", ""))
    override fun getLimit(): String = "fragment"
}
