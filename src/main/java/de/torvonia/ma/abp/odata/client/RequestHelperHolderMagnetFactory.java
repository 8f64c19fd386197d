package de.torvonia.ma.abp.odata.client;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class RequestHelperHolderMagnetFactory extends InstanceFactory {
  public RequestHelperHolderMagnetFactory() {
  }

  public static Class getType() {
    return RequestHelperHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new RequestHelperHolder();
  }
}
