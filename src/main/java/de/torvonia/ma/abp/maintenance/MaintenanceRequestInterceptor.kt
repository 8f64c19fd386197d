/*
 * Blocks every request in FULL app mode while a maintenance is active today and publishes
 * MAINTENANCE to the shared subject. Otherwise it forwards the request and publishes
 * NO_MAINTENANCE once the chain has returned.
 */
package de.torvonia.ma.abp.maintenance

import de.torvonia.ma.abp.environment.AppMode
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.client.ChainImpl
import de.torvonia.ma.abp.odata.client.RequestInterceptor
import de.torvonia.ma.abp.odata.client.Result

class MaintenanceRequestInterceptor(
	private val maintenanceStateUseCase : MaintenanceStateUseCase,
	private val environment : Environment
) : RequestInterceptor {

	override val placement: RequestInterceptor.Placement = RequestInterceptor.Placement.Default

	override fun intercept(chain: ChainImpl): Result {
		when {
			environment.isInAppMode(AppMode.FULL) && maintenanceStateUseCase.maintenanceInfoHelper.isMaintenanceActiveNow() -> {
				maintenanceStateUseCase.subject.onNext(MaintenanceStateUseCase.State.MAINTENANCE)
				// Returned without calling proceed, so the request is never sent.
				return Result(false, null, null)
			}
			else -> {
				val innerResult = chain.proceed(chain.request)
				maintenanceStateUseCase.subject.onNext(MaintenanceStateUseCase.State.NO_MAINTENANCE)
				return innerResult
			}
		}
	}
}
