package de.torvonia.ma.abp.repository;

/**
 * Declares no members; MassnahmeRepositoryImpl is bound under this type.
 */
public interface MassnahmeRepository {

}
