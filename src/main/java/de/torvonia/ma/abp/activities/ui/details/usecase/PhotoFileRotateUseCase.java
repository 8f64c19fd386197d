package de.torvonia.ma.abp.activities.ui.details.usecase;

/**
 * Consumers depend on this type. PhotoFileRotateUseCaseImpl is bound to it by its factory.
 */
public interface PhotoFileRotateUseCase {}
