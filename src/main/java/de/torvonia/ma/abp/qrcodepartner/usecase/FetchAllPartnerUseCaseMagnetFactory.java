/*
 * Assembles a FetchAllPartnerUseCase from the partner preferences, the partner list download
 * manager and a FilterPartnersWithLocationUseCase, each looked up with the empty classifier.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import de.torvonia.ma.abp.qrcodepartner.manager.PartnerListDownloadManager;
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class FetchAllPartnerUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FetchAllPartnerUseCase.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    PartnerPreferences partnerPreferences = mscope.getSingle(PartnerPreferences.class, "");
    PartnerListDownloadManager partnerListDownloadManager = mscope.getSingle(PartnerListDownloadManager.class, "");
    // When FilterPartnersWithLocationUseCaseMagnetFactory serves this type, the lookup needs no
    // further dependencies, because that factory takes none.
    FilterPartnersWithLocationUseCase filterPartnersWithLocationUseCase = mscope.getSingle(FilterPartnersWithLocationUseCase.class, "");
    // The constructor receives its arguments in this order: preferences, download manager, filter.
    // SearchPartnersUseCaseMagnetFactory requests the resulting use case from the scope.
    FetchAllPartnerUseCase _fetchAllPartnerUseCase_1 = new FetchAllPartnerUseCase(partnerPreferences, partnerListDownloadManager, filterPartnersWithLocationUseCase);
    return _fetchAllPartnerUseCase_1;
  }
}
