/*
 * Publishes the companion singleton as a constant on the interface.
 */
package de.torvonia.ma.abp.dashboard;

/**
 * Liefert die letzte Aktivität
 */
public interface GetLastActivityUseCase {
    public static final GetLastActivityUseCase$Companion Companion = GetLastActivityUseCase$Companion.$$INSTANCE;
}
