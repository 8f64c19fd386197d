package de.torvonia.ma.abp.customization.usecase

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.AppVersionExtractor

/**
 * Holds an AppVersionExtractor and the Customization; defines no methods itself.
 */
class CheckMinAppVersionUseCase(
    private val appVersionExtractor: AppVersionExtractor,
    private val customization: Customization
)
