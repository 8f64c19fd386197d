/*
 * Keeps the maintenance state in a BehaviorSubject seeded at construction, so new subscribers
 * receive the latest state immediately.
 */
package de.torvonia.ma.abp.maintenance

import io.reactivex.subjects.BehaviorSubject

class MaintenanceStateUseCase(
	val maintenanceInfoHelper : MaintenanceInfoHelper
) {

	enum class State {
		MAINTENANCE,
		NO_MAINTENANCE
	}

	val subject = BehaviorSubject.createDefault(if (maintenanceInfoHelper.isMaintenanceActiveNow()) State.MAINTENANCE else State.NO_MAINTENANCE)
}
