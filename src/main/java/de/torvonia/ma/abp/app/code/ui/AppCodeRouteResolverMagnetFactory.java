/*
 * Creates an AppCodeRouteResolver that needs nothing from the scope; the scope argument goes
 * unused.
 */
package de.torvonia.ma.abp.app.code.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class AppCodeRouteResolverMagnetFactory extends InstanceFactory {
    public AppCodeRouteResolverMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        return new AppCodeRouteResolver();
    }
}
