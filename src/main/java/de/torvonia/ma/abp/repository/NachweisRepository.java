package de.torvonia.ma.abp.repository;

/**
 * Declares no members; NachweisRepositoryImpl is bound under this type.
 */
public interface NachweisRepository {

}
