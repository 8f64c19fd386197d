/*
 * Empty interface that serves as the binding type for the submission-frequency validator.
 */
package de.torvonia.ma.abp.activities;

public interface ValidateActivityFrequencyOfSubmittingUseCase {
}
