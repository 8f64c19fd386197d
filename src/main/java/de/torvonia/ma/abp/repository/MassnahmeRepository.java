package de.torvonia.ma.abp.repository;

import de.torvonia.ma.abp.odata.model.collection.Massnahme;
import de.torvonia.ma.abp.odata.model.collection.Police;

import java.util.List;

import io.reactivex.Single;

/**
 * The measures (Massnahmen) of a police; MassnahmeRepositoryImpl is bound under this type.
 */
public interface MassnahmeRepository {

    Single<List<Massnahme>> getMassnahmen(String policeId, boolean avoidCache);

    Single<List<Massnahme>> getMassnahmenFilterByValidityPeriod(Police police, boolean avoidCache);

    Single<Massnahme> getMassnahmeById(String policeId, String massnahmeId);
}
