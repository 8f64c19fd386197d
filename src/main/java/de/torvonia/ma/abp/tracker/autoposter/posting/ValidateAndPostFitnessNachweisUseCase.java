package de.torvonia.ma.abp.tracker.autoposter.posting;

/**
 * The scope provides ValidateAndPostFitnessNachweisUseCaseImpl for this type.
 */
public interface ValidateAndPostFitnessNachweisUseCase {}
