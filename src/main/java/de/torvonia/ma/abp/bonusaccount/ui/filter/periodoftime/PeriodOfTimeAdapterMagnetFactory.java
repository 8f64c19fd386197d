/*
 * Magnet instance factory producing a new PeriodOfTimeAdapter per create call without reading the
 * scope. UNSCOPED scoping means no instance is kept or shared.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class PeriodOfTimeAdapterMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return PeriodOfTimeAdapter.class;
    }

    public Object create(Scope scope) {
        return new PeriodOfTimeAdapter();
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
