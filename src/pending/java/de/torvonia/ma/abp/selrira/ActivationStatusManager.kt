package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences

/**
 * Bundles the preferences and use cases that SelriraStateToAction reads through a single reference.
 */
class ActivationStatusManager(
    val selriraPreferences: SelriraPreferences,
    val isDeviceActivationRequiredUseCase: IsDeviceActivationRequiredUseCase,
    val checkPhonePermissionUseCase: CheckPhonePermissionUseCase
)
