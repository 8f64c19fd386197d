/*
 * Exposes one Boolean subject to both the setter and query use cases.
 */
package de.torvonia.ma.abp.environment

import io.reactivex.subjects.BehaviorSubject

class IsEnvironmentScreenNeededHolder(val isEnvironmentScreenNeeded: BehaviorSubject<Boolean>): SetEnvironmentScreenNeededUseCase, IsEnvironmentScreenNeededUseCase
