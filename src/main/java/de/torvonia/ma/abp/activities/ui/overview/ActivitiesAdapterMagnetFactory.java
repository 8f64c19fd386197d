/*
 * Registers ActivitiesAdapter with Magnet and builds it with the FormatPointsOrAmountUseCase found
 * in the requesting scope.
 */
package de.torvonia.ma.abp.activities.ui.overview;

import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet factory for ActivitiesAdapter
 */
public final class ActivitiesAdapterMagnetFactory extends InstanceFactory {

  public static java.lang.Class getType() {
    return ActivitiesAdapter.class;
  }

  @Override
  public final ActivitiesAdapter create(Scope scope) {
    // Looks up exactly one formatter in the scope. The adapter itself stays unscoped, so each
    // request builds a fresh adapter around that formatter.
    return new ActivitiesAdapter(
        ((MagnetScope) scope).getSingle(FormatPointsOrAmountUseCase.class, "")
    );
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

}
