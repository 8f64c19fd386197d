/*
 * Magnet instance factory that creates a QrCodeBackendErrorMapUseCase with no dependencies,
 * reports that class through getType and overrides scoping to DIRECT; the ViewModel factory
 * fetches it by that type.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendErrorMapUseCase.
 */
public final class QrCodeBackendErrorMapUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return QrCodeBackendErrorMapUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new QrCodeBackendErrorMapUseCase();
  }

  @Override public Scoping getScoping() {
    return Scoping.DIRECT;
  }
}
