package de.torvonia.ma.abp.taxid;

/**
 * TaxIdViewModelImplMagnetFactory looks up the use case by this interface.
 */
public interface TaxIdUseCase {
}
