package de.torvonia.ma.abp.odata.client;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ConnectionHandlerReInitializerImplMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return ConnectionHandlerReInitializerImpl.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ConnectionHandlerReInitializerImpl(
        magnetScope.getSingle(IConnectionHandler.class, "")
    );
  }
}
