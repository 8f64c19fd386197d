/*
 * Runs the age, gender and submission-frequency checks for one insured person and collects the
 * unmet results into a list, which is empty when all pass. Each check is a Single: flatMapSingle
 * subscribes to all of them, ConditionFulfilledFilter drops the passes, and toList gathers the
 * rest. Because flatMapSingle merges, the list order can follow completion rather than
 * declaration.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Versicherter

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.HttpErrorCodeSingleMapper

class ValidateActivityFunction(
    private val impl: ValidateActivityFrontendUseCaseImpl,
    private val activityDto: ActivityDto.Activity,
    private val selectedDate: Long,
) : Function<Versicherter, Any> {
    override fun apply(insured: Versicherter): Any =
        Observable.fromArray(
            getAgeRequirementCheckSingle(insured),
            getGenderRequirementCheckSingle(insured),
            getFrequencyRequirementCheckSingle(),
        )
            .flatMapSingle(ConditionSingleMapper)
            .filter(ConditionFulfilledFilter)
            .toList()

    /**
     * Missing bounds default to 0 and 999, so an activity without age limits accepts any age up to
     * 999.
     */
    private fun getAgeRequirementCheckSingle(insured: Versicherter) =
        Single.fromCallable(
            AgeRequirementCheck(
                impl,
                insured.geburtsdatum,
                activityDto.ageFrom ?: 0,
                activityDto.ageTo ?: 999,
            )
        )

    private fun getGenderRequirementCheckSingle(insured: Versicherter) =
        Single.fromCallable(
            GenderRequirementCheck(
                activityDto.gender,
                insured
            )
        )

    /**
     * When offline, returns ActivitySubmissionOffOrOffline without touching the repository. When
     * online, loads the policy for the insurer's tarifId, then applies PoliceMassnahmeZipper with
     * massnahmeId and ValidationResultFetcher with selectedDate.
     */
    private fun getFrequencyRequirementCheckSingle() =
        (impl.activityFrequencyOfSubmittingUseCase as ValidateActivityFrequencyOfSubmittingUseCaseImpl).run {
            // A null tarifId throws while apply builds the Single, not inside it. The local
            // onErrorResumeNext therefore never sees that error, and it fails the caller's stream
            // instead.
            if (!networkManager.determineCurrentState())
                Single.just(ActivityValidationResult.ActivitySubmissionOffOrOffline)
            else
                policeRepository.getPolice(
                    customization.loadInsurerCustomization()?.tarifId
                        ?: throw IllegalArgumentException("TarifId can not be null!")
                )
                    .flatMap(PoliceMassnahmeZipper(this, activityDto.massnahmeId))
                    .flatMap(ValidationResultFetcher(this, selectedDate))
                    .onErrorResumeNext(HttpErrorCodeSingleMapper.INSTANCE as Function<Throwable, Single<ActivityValidationResult>>)
        }
}
