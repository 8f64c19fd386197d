package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization

/**
 * The class body is empty, so the six collaborators are only stored at construction and no
 * behaviour is defined here.
 */
class AppCodeChangeUseCase(
    private val customization: Customization,
    private val appCodeUtils: AppCodeUtils,
    private val appCodeRequirementErrorMessageResolver: AppCodeRequirementErrorResolver,
    private val appCodePreferences: AppCodePreferences,
    private val appCodeSecuredStorage: AppCodeSecuredStorage,
    private val networkManager: NetworkManager
)
