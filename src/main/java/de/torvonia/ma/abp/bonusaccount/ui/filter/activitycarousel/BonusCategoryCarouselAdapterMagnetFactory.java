/*
 * Magnet instance factory that builds a new BonusCategoryCarouselAdapter on each create call,
 * needing nothing from the scope. UNSCOPED scoping keeps no instance for reuse.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class BonusCategoryCarouselAdapterMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return BonusCategoryCarouselAdapter.class;
    }

    public Object create(Scope scope) {
        return new BonusCategoryCarouselAdapter();
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
