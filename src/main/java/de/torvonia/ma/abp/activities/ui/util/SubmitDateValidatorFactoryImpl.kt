package de.torvonia.ma.abp.activities.ui.util

import de.torvonia.ma.abp.core.android.utils.ParcelableTimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository

/**
 * policeRepository and datetimeProvider are public because DateValidatorFunction and
 * ValidationLogicFunction read them directly.
 */
open class SubmitDateValidatorFactoryImpl (val policeRepository: PoliceRepository,
                                           private val customization: Customization,
                                           val datetimeProvider: ParcelableTimeProvider) {

}
