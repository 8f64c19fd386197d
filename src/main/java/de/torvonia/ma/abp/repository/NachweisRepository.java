/*
 * Declares reads and one write of Nachweis records, each as an RxJava Single that emits one value
 * or one error. Only getCachedNachweise takes no police id.
 */
package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.odata.model.collection.Nachweis;
import de.torvonia.ma.abp.repository.query.QueryParameterProvider;

import java.util.List;

import io.reactivex.Single;

/**
 * The proofs (Nachweise) of a police; NachweisRepositoryImpl is bound under this type.
 */
public interface NachweisRepository {

    Single<List<Nachweis>> getFilteredTransmittedNachweise(String policeId, String massnahmeId, String dateFrom, String dateTo);

    Single<List<Nachweis>> getCachedNachweise();

    /**
     * Filtering here comes from the given QueryParameterProvider, not from fixed massnahme and
     * date arguments.
     */
    Single<List<Nachweis>> getTransmittedNachweiseWithQueryParameter(String policeId, QueryParameterProvider queryParameterProvider);

    /**
     * Callers receive a Nachweis value, not just a completion signal.
     */
    Single<Nachweis> postNachweis(Nachweis nachweis);
}
