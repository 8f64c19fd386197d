package de.torvonia.ma.abp.activities.ui.details.usecase;

/**
 * Consumers depend on this type. Its factory binds GenerateActivityDetailsUIContentUseCaseImpl to
 * it.
 */
public interface GenerateActivityDetailsUIContentUseCase {}
