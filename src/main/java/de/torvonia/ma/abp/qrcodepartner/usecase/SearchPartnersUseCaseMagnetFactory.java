/*
 * Builds a SearchPartnersUseCase from a FetchAllPartnerUseCase and a SchedulerProvider, both
 * resolved with the empty classifier. It links the search view model, whose factory requests this
 * use case, to the partner fetch chain.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class SearchPartnersUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return SearchPartnersUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    FetchAllPartnerUseCase fetchAllPartnerUseCase = mscope.getSingle(FetchAllPartnerUseCase.class, "");
    SchedulerProvider schedulerProvider = mscope.getSingle(SchedulerProvider.class, "");
    SearchPartnersUseCase _searchPartnersUseCase_1 = new SearchPartnersUseCase(fetchAllPartnerUseCase, schedulerProvider);
    return _searchPartnersUseCase_1;
  }
}
