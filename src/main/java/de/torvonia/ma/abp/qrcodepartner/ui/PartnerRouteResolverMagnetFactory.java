/*
 * Creates a new PartnerRouteResolver, with no dependencies, on every create call.
 */
package de.torvonia.ma.abp.qrcodepartner.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PartnerRouteResolverMagnetFactory extends InstanceFactory {
        @Override public Object create(Scope scope) {
          return new PartnerRouteResolver();
        }


}
