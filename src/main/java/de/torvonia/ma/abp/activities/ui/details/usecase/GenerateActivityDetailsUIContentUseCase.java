package de.torvonia.ma.abp.activities.ui.details.usecase;

import de.torvonia.ma.abp.activities.ActivityDto;

/**
 * Consumers depend on this type. Its factory binds GenerateActivityDetailsUIContentUseCaseImpl to
 * it.
 */
public interface GenerateActivityDetailsUIContentUseCase {

    /** The details screen's content of the activity, without free text and photo. */
    UIContent invoke(ActivityDto.Activity activity);
}
