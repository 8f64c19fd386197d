/*
 * Magnet instance factory that returns a new MoreMenuRouteResolver each time create is called.
 */
package de.torvonia.ma.abp.moremenu.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuRouteResolverMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return new MoreMenuRouteResolver();
    }
}
