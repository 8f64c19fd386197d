/*
 * Supplies a new StatusLevelRouteResolver to the Magnet scope; create needs no dependencies and
 * reads nothing from the scope.
 */
package de.torvonia.ma.abp.statuslevel.ui;

import magnet.Scope;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class StatusLevelRouteResolverMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        return new StatusLevelRouteResolver();
    }
}
