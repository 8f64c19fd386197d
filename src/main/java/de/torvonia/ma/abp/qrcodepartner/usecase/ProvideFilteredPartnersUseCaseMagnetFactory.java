/*
 * Builds a ProvideFilteredPartnersUseCase from three BehaviorSubjects for map boundaries, partner
 * search state and latest location, which only their classifier strings tell apart.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class ProvideFilteredPartnersUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ProvideFilteredPartnersUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    BehaviorSubject currentMapBoundariesSubject = mscope.getSingle(BehaviorSubject.class, "CURRENT_MAP_BOUNDARIES_SUBJECT");
    BehaviorSubject partnerSearchStateSubject = mscope.getSingle(BehaviorSubject.class, "PARTNER_SEARCH_STATE_SUBJECT");
    BehaviorSubject latestLocationSubject = mscope.getSingle(BehaviorSubject.class, "LATEST_LOCATION_SUBJECT");
    // The subjects are raw types, so a swapped argument would still compile. The order here is
    // boundaries, then search state, then location.
    ProvideFilteredPartnersUseCase _provideFilteredPartnersUseCase_1 = new ProvideFilteredPartnersUseCase(currentMapBoundariesSubject, partnerSearchStateSubject, latestLocationSubject);
    return _provideFilteredPartnersUseCase_1;
  }
}
