/*
 * Builds an AllPartnersBoundsUseCase around the BehaviorSubject classified
 * PARTNER_SEARCH_STATE_SUBJECT. The search view model factory and the
 * ProvideFilteredPartnersUseCase factory request the same classifier, so all three ask the scope
 * for one shared search state subject.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class AllPartnersBoundsUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return AllPartnersBoundsUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    BehaviorSubject searchStateSubject = mscope.getSingle(BehaviorSubject.class, "PARTNER_SEARCH_STATE_SUBJECT");
    AllPartnersBoundsUseCase _allPartnersBoundsUseCase_1 = new AllPartnersBoundsUseCase(searchStateSubject);
    return _allPartnersBoundsUseCase_1;
  }
}
