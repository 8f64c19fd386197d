/*
 * Declares one operation that turns a yearly activity count, a monthly value and a one-time flag
 * into a description string.
 */
package de.torvonia.ma.abp.activities.usecase;

/**
 * Its implementation is supplied through GenerateFrequencyDescriptionForUseCaseImplMagnetFactory.
 */
public interface GenerateFrequencyDescriptionUseCase {
    String getFrequencyDescription(java.math.BigDecimal numberOfActivitiesPerYear, Integer monthlySubmissain, boolean isOnce);
}
