package de.torvonia.ma.abp.core.android.ui;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvidePermissionTypeResultSubjectMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    // The result comes from outline14 with this literal, and nothing is read from the scope.
    return GeneratedOutlineSupport.outline14("PublishSubject.create()");
  }
}
