package de.torvonia.ma.abp.activities;

/**
 * The date backend validator factory requests this use case by this interface type.
 */
public interface ValidateActivityFrontendUseCase {
}
