/*
 * Supplies a StatusLevelFooterAdapter that needs no dependencies, registered under its own class.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class StatusLevelFooterAdapterMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        return new StatusLevelFooterAdapter();
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // UNSCOPED: each request builds a new footer adapter instead of reusing one stored in the
        // scope.
        return Scoping.UNSCOPED;
    }

    @NotNull
    public static Class getType() {
        return StatusLevelFooterAdapter.class;
    }
}
