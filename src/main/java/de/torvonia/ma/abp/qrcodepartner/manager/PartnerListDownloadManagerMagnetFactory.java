/*
 * Creates a PartnerListDownloadManager from partner preferences, the partner repository and a
 * SchedulerProvider resolved from the scope. getType registers it under its own concrete class,
 * and it keeps InstanceFactory's default scoping.
 */
package de.torvonia.ma.abp.qrcodepartner.manager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerListDownloadManagerMagnetFactory extends InstanceFactory { static public Class getType() { return PartnerListDownloadManager.class; } public PartnerListDownloadManagerMagnetFactory() {  }
        @Override public Object create(Scope scope) {
          return new PartnerListDownloadManager(((MagnetScope) scope).getSingle(de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.repository.PartnerRepository.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.core.android.rx.SchedulerProvider.class, ""));
        }


}
