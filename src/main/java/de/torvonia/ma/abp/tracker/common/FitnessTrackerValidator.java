/*
 * Validates days between start and end, given already validated dates, emitting ValidatedDay
 * results as an Observable.
 */
package de.torvonia.ma.abp.tracker.common;

import de.torvonia.ma.abp.tracker.common.model.ValidatedDay;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public interface FitnessTrackerValidator {

    Observable<ValidatedDay> validate(Calendar start, Calendar end, List<Date> previouslyValidated);
}
