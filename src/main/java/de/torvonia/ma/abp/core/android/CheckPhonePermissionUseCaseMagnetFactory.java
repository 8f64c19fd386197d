package de.torvonia.ma.abp.core.android;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckPhonePermissionUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return CheckPhonePermissionUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new CheckPhonePermissionUseCase(
        magnetScope.getSingle(Context.class, "")
    );
  }
}
