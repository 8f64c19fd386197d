/*
 * Supplies a TaxIdValidator that needs no dependencies, registered under its own class.
 */
package de.torvonia.ma.abp.taxid.ui;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class TaxIdValidatorMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        return new TaxIdValidator();
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // UNSCOPED gives each requester a new validator, and none is kept in the scope.
        return Scoping.UNSCOPED;
    }

    @NotNull
    public static Class getType() {
        return TaxIdValidator.class;
    }
}
