package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementErrorResolver
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.customization.Customization

/**
 * This class takes the same six collaborators as AppCodeChangeUseCase and also has an empty body,
 * so only construction happens.
 */
class AppCodeDefinitionUseCase(
    private val customization: Customization,
    private val appCodeUtils: AppCodeUtils,
    private val appCodeRequirementErrorMessageResolver: AppCodeRequirementErrorResolver,
    private val appCodePreferences: AppCodePreferences,
    private val appCodeSecuredStorage: AppCodeSecuredStorage,
    private val networkManager: NetworkManager
)
