package de.torvonia.ma.abp.plansignup;

import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * CheckPoliceUseCaseImplMagnetFactory binds CheckPoliceUseCaseImpl to this type.
 */
public interface CheckPoliceUseCase {
    Observable<Boolean> isInteractionRequired();

    Single<PoliceAction> getPoliceAction();
}
