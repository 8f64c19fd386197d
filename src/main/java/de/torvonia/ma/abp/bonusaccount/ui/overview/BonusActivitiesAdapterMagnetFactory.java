/*
 * Magnet factory building a new BonusActivitiesAdapter each time, with the
 * FormatPointsOrAmountUseCase it needs fetched from the scope by getSingle. UNSCOPED scoping keeps
 * no instance for reuse.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview;

import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BonusActivitiesAdapterMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return BonusActivitiesAdapter.class;
    }

    public Object create(Scope scope) {
        return new BonusActivitiesAdapter(((MagnetScope) scope).getSingle(FormatPointsOrAmountUseCase.class, ""));
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
