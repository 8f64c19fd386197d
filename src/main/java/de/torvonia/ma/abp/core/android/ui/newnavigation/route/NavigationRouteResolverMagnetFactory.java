/*
 * Creates a NavigationRouteResolver that needs nothing from the scope, building a fresh one on
 * each create call.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.route;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class NavigationRouteResolverMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new NavigationRouteResolver();
    }

}
