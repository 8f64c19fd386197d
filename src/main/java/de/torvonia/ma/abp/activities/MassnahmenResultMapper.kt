/*
 * Maps the measures loaded for a policy to one validation result for the requested measure id, and
 * serves as the map step of the backend date check.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.odata.model.collection.Massnahme

import io.reactivex.functions.Function

class MassnahmenResultMapper(private val useCase: ValidateActivityDateBackendUseCaseImpl, private val massnahmeId: Int, private val dateAsLong: Long) : Function<List<Massnahme>, ActivityValidationResult> {
	override fun apply(t: List<Massnahme>): ActivityValidationResult {
		val massnahme: Massnahme = t.firstOrNull { it.massnahmenID == massnahmeId }
			?: return ActivityValidationResult.Unknown

		if (massnahme.isErbringungMoeglich) {
			return ActivityValidationResult.DateValidationSuccess(dateAsLong)
		} else {
			// The reason code is read only when submission is impossible, and it must then be
			// non-null. For example, 4 gives OnlyWomen, while an unlisted code such as 10 falls
			// through to the offline result.
			return when(massnahme.grundNichtErbringungNumerisch!!) {
				4.toShort() -> ActivityValidationResult.OnlyWomen
				5.toShort() -> ActivityValidationResult.OnlyMen
				1.toShort() -> ActivityValidationResult.TooYoung(0)
				2.toShort() -> ActivityValidationResult.TooOld((useCase.validateActivityFrontendUseCase as ValidateActivityFrontendUseCaseImpl).maxAge.toShort())
				3.toShort() -> ActivityValidationResult.DateOutsideOfSubmissionPeriod
				8.toShort() -> ActivityValidationResult.MaxSomeActivitiesInMonth
				6.toShort(), 7.toShort(), 9.toShort(), 101.toShort(), 1002.toShort() -> ActivityValidationResult.Unknown
				else -> ActivityValidationResult.ActivitySubmissionOffOrOffline
			}
		}
	}
}
