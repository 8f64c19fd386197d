/*
 * Empty interface; StatusLevelRepositoryImplMagnetFactory binds its implementation under this
 * type.
 */
package de.torvonia.ma.abp.repository;

public interface StatusLevelRepository {

}
