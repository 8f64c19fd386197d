/*
 * Validates an activity for a selected date, or only its gender rule, or only a photo, emitting
 * validation results.
 */
package de.torvonia.ma.abp.activities;

public interface ValidateActivityFrontendUseCase {
  io.reactivex.Single<java.util.List<ActivityValidationResult>> validate(ActivityDto.Activity activity, long selectedDate);

  io.reactivex.Single<ActivityValidationResult> validateOnlyGender(ActivityDto.Activity activity);

  io.reactivex.Single<ActivityValidationResult> validateOnlyPhoto(android.net.Uri photoUri);
}
