/*
 * Builds a StatusLevelAdapter from the scope's Context and FormatPointsOrAmountUseCase, and
 * registers it under the StatusLevelAdapter class itself.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import android.content.Context;

import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;

public final class StatusLevelAdapterMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        MagnetScope scope = (MagnetScope) _scope;

        Context context = scope.getSingle(Context.class, "");
        FormatPointsOrAmountUseCase formatPointsOrAmountUseCase =
                scope.getSingle(FormatPointsOrAmountUseCase.class, "");

        return new StatusLevelAdapter(context, formatPointsOrAmountUseCase);
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // UNSCOPED means each request runs create again and gets its own adapter, so two lists
        // never share one adapter instance through this factory.
        return Scoping.UNSCOPED;
    }

    @NotNull
    public static Class getType() {
        return StatusLevelAdapter.class;
    }
}
