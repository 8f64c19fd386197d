package de.torvonia.ma.abp.customization;

import android.content.Context;

import de.torvonia.common.bundle.persistence.BundlePreferencesManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CustomizationMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return Customization.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new Customization(
        magnetScope.getSingle(BundlePreferencesManager.class, ""),
        magnetScope.getSingle(Context.class, "")
    );
  }
}
