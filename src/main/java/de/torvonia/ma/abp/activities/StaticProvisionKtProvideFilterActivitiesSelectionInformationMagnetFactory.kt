/*
 * Supplies a subject of the filter selection state for the magnet scope, starting with a default
 * state so that new subscribers receive a value at once.
 */
package de.torvonia.ma.abp.activities

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class StaticProvisionKtProvideFilterActivitiesSelectionInformationMagnetFactory : InstanceFactory<BehaviorSubject<FilterActivitiesSelectionState>>() {
	override fun create(scope: Scope): BehaviorSubject<FilterActivitiesSelectionState> {
		return BehaviorSubject.createDefault(FilterActivitiesSelectionState())
	}
}
