/*
 * Magnet instance factory that supplies a new ActivitiesRouteResolver under the
 * ModuleRouteResolver type; create reads nothing from the scope.
 */
package de.torvonia.ma.abp.activities.ui;

import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivitiesRouteResolverMagnetFactory extends InstanceFactory {

    public static Class getType() {
        return ModuleRouteResolver.class;
    }

    @Override
    public Object create(Scope scope) {
        return new ActivitiesRouteResolver();
    }
}
