/*
 * Holds the network and maintenance checks that RegisterUserCallable reads to classify a failed
 * registration.
 */
package de.torvonia.ma.abp.onboarding.login

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper

open class MapLoginErrorUseCase(
    val maintenanceInfoHelper: MaintenanceInfoHelper,
    val networkManager: NetworkManager
)
