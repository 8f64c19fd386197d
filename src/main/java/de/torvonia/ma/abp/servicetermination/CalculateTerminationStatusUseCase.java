package de.torvonia.ma.abp.servicetermination;

/**
 * This interface declares no methods. It is the type under which its implementation is registered
 * and looked up.
 */
public interface CalculateTerminationStatusUseCase {
}
