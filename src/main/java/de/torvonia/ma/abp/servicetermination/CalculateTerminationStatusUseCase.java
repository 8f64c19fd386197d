package de.torvonia.ma.abp.servicetermination;

import io.reactivex.Single;

/**
 * The type under which its implementation is registered and looked up.
 */
public interface CalculateTerminationStatusUseCase {
    Single<TerminationStatus> calculateStatus();
}
