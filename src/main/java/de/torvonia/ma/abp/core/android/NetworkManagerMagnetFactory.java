package de.torvonia.ma.abp.core.android;

import android.app.Application;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NetworkManagerMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return NetworkManager.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new NetworkManager(
        magnetScope.getSingle(Application.class, "")
    );
  }
}
