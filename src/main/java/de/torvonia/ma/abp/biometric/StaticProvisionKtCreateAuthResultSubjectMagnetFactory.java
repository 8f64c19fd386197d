/*
 * Returns a new PublishSubject of AuthResult on each call. Its subscribers receive only the
 * results emitted after they subscribe.
 */
package de.torvonia.ma.abp.biometric;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtCreateAuthResultSubjectMagnetFactory extends InstanceFactory {

  @Override
  public Object create(Scope scope) {
    return PublishSubject.<AuthResult>create();
  }
}
