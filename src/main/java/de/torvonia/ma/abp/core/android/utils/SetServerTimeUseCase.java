package de.torvonia.ma.abp.core.android.utils;

/**
 * Implemented by ServerTimeProvider, which its factory binds to this type.
 */
public interface SetServerTimeUseCase {}
