package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCase
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl

/**
 * Holds the collaborators that the requirement checks read through their impl reference, such as
 * the time provider and frequency use case.
 */
class ValidateActivityFrontendUseCaseImpl(
    val insuredRepository: VersicherterRepositoryImpl,
    val dateTimeProvider: TimeProvider,
    val activityFrequencyOfSubmittingUseCase: ValidateActivityFrequencyOfSubmittingUseCase,
    val imageSizeUseCase: ImageSizeUseCase,
) : ValidateActivityFrontendUseCase {
    //maximum age example: 999 years, which is in other words 'without limits'
    var maxAge: Short = 999
}
