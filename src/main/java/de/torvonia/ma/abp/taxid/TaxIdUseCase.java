package de.torvonia.ma.abp.taxid;

/**
 * TaxIdViewModelImplMagnetFactory looks up the use case by this interface.
 */
import de.torvonia.ma.abp.core.rxjava.Optional;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface TaxIdUseCase {

    /** The insured person's stored tax id, if any. */
    Single<Optional<String>> getTaxId(boolean reload);

    Completable postTaxIdUpdateWhenItIsNotIdentical(String taxId, boolean isOnboardingProcess);
}
