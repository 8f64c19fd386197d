package de.torvonia.ma.abp.customization.model;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppVersionExtractorMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return AppVersionExtractor.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new AppVersionExtractor(
        magnetScope.getSingle(Context.class, "")
    );
  }
}
