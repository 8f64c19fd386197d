package de.torvonia.ma.abp.activities.usecase;

/**
 * Has no members. Its implementation is supplied through
 * GenerateFrequencyDescriptionForUseCaseImplMagnetFactory.
 */
public interface GenerateFrequencyDescriptionUseCase {
}
