/*
 * Magnet instance factory that builds a new QRCodeValidateUseCase, which needs no dependencies,
 * reports that class through getType and overrides scoping to DIRECT.
 */
package de.torvonia.ma.abp.qrcodescanner;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.QRCodeValidateUseCase.
 */
public final class QRCodeValidateUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return QRCodeValidateUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new QRCodeValidateUseCase();
  }

  @Override public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
