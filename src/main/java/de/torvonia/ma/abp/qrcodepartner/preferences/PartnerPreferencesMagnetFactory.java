/*
 * Creates PartnerPreferences from a MergePartnerUseCase and a DefaultModelStore resolved from the
 * scope.
 */
package de.torvonia.ma.abp.qrcodepartner.preferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerPreferencesMagnetFactory extends InstanceFactory { static public Class getType() { return de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences.class; } public PartnerPreferencesMagnetFactory() {  }
        @Override public Object create(Scope scope) {
          // The model store is requested by the name "qrcodepartner-preferences", so a
          // DefaultModelStore must be registered under that exact name.
          return new de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences(((MagnetScope) scope).getSingle(de.torvonia.ma.abp.qrcodepartner.usecase.MergePartnerUseCase.class, ""), ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.modelstore.DefaultModelStore.class, "qrcodepartner-preferences"));
        }


}
