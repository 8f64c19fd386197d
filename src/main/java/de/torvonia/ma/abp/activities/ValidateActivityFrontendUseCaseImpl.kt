package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.utils.ImageSizeUseCase
import de.torvonia.ma.abp.repository.VersicherterRepositoryImpl
import io.reactivex.Single
import unnamed.HttpErrorCodeSingleMapper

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

    /** Unmet conditions of the activity on the selected date (age, gender, frequency); empty when all are met. */
    override fun validate(activity: ActivityDto.Activity, selectedDate: Long): Single<List<ActivityValidationResult>> =
        insuredRepository.getVersicherterData(false)
            .flatMap { ValidateActivityFunction(this, activity, selectedDate).apply(it) as Single<List<ActivityValidationResult>> }
            .onErrorResumeNext { HttpErrorToResultFunction.apply(it) as Single<List<ActivityValidationResult>> }

    override fun validateOnlyGender(activity: ActivityDto.Activity): Single<ActivityValidationResult> =
        insuredRepository.getVersicherterData(false)
            .flatMap { ValidateOnlyGenderFunction(this, activity).apply(it) }
            .onErrorResumeNext { HttpErrorCodeSingleMapper.INSTANCE1.apply(it) as Single<ActivityValidationResult> }

    /** Whether the photo is large enough; a photo that cannot be read is in no supported format. */
    override fun validateOnlyPhoto(photoUri: android.net.Uri): Single<ActivityValidationResult> =
        (imageSizeUseCase as de.torvonia.ma.abp.core.android.utils.ImageSizeUseCaseImpl).getOriginalBounds(photoUri)
            .flatMap { ValidateOnlyPhotoFunction(this).apply(it) }
            .onErrorReturnItem(ActivityValidationResult.PictureNotInSupportedFormat)
}
