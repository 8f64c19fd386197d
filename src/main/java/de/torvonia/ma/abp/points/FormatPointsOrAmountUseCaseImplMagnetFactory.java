/*
 * Constructs a FormatPointsOrAmountUseCaseImpl from FormattingPreferences and Android Resources
 * taken from the scope, and registers it under the FormatPointsOrAmountUseCase interface.
 */
package de.torvonia.ma.abp.points;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FormatPointsOrAmountUseCaseImplMagnetFactory extends InstanceFactory { static public Class getType() { return de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase.class; } public FormatPointsOrAmountUseCaseImplMagnetFactory() {  }
        @Override public Object create(Scope scope) {
          return new de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl(((MagnetScope) scope).getSingle(de.torvonia.ma.abp.customization.formatting.FormattingPreferences.class, ""),
              ((MagnetScope) scope).getSingle(android.content.res.Resources.class, ""));
        }
          @Override public Scoping getScoping() {
              // DIRECT replaces the scoping InstanceFactory would otherwise report, so the
              // instance is bound to the scope it is requested from.
              return Scoping.DIRECT;
          }


}
