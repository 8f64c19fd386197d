/*
 * Takes a start and end Calendar and returns an Observable of ValidatedNachweis; the Impl factory
 * registers under this interface.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.tracker.common.model.ValidatedNachweis;

import io.reactivex.Observable;

import java.util.Calendar;

public interface ValidateAndPostFitnessNachweisUseCase {

    Observable<ValidatedNachweis> validateAndPost(Calendar start, Calendar end);
}
