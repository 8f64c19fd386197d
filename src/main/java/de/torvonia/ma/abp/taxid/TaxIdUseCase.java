package de.torvonia.ma.abp.taxid;

/**
 * TaxIdViewModelImplMagnetFactory looks up the use case by this interface.
 */
import io.reactivex.Completable;

public interface TaxIdUseCase {

    Completable postTaxIdUpdateWhenItIsNotIdentical(String taxId, boolean isOnboardingProcess);
}
