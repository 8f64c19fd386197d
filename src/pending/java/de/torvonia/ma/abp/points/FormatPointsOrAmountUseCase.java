package de.torvonia.ma.abp.points;

/**
 * Contract bound to FormatPointsOrAmountUseCaseImpl by its factory.
 */
public interface FormatPointsOrAmountUseCase {
}
