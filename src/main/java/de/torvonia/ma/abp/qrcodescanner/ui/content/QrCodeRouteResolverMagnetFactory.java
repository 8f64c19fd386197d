/*
 * Magnet instance factory creating a QrCodeRouteResolver with no dependencies; it declares neither
 * getType nor getScoping.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.ui.content.QrCodeRouteResolver.
 */
public final class QrCodeRouteResolverMagnetFactory extends InstanceFactory {
  @Override
  public Object create(Scope scope) {
    return new QrCodeRouteResolver();
  }
}
