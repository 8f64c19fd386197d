/*
 * Builds the date validator for an activity asynchronously. It loads the insurer customization and
 * fails the Single if that is null. DateValidatorFunction then fetches the police and wraps both
 * into a SubmitDateValidationLogic. The cast is unchecked because that function returns Any.
 */
package de.torvonia.ma.abp.activities.ui.util

import de.torvonia.ma.abp.activities.ActivityDto
import io.reactivex.Single

import de.torvonia.ma.abp.core.android.utils.ParcelableTimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.PoliceRepository

open class SubmitDateValidatorFactoryImpl (val policeRepository: PoliceRepository,
                                           private val customization: Customization,
                                           val datetimeProvider: ParcelableTimeProvider) {

    /** The validator of the dates a proof of the activity may be dated on (police, insurer's cut-off). */
    @Suppress("UNCHECKED_CAST")
    fun getDateValidator(activity: ActivityDto.Activity): Single<SubmitDateValidationLogic> =
        Single.fromCallable { checkNotNull(customization.loadInsurerCustomization()) }
            .flatMap { DateValidatorFunction(this, activity).apply(it) as Single<SubmitDateValidationLogic> }
}
