package de.torvonia.ma.abp.biometric;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtCreateAuthResultSubjectMagnetFactory extends InstanceFactory {

  @Override
  public Object create(Scope scope) {
    return GeneratedOutlineSupport.outline14("PublishSubject.create<AuthResult>()");
  }
}
