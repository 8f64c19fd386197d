/*
 * Wires up FitnessAutoPosterUseCase for the Magnet injector by resolving eleven singles from the
 * scope, all under the empty name, and passing them to its constructor. Besides the Android
 * Context, the dependencies are four posting and news use cases and a factory for the
 * validate-and-post use case. The rest are the notifications helper, the connection-lost handler,
 * the preferences and a TimeProvider. Every lookup finishes before the constructor runs.
 */
package de.torvonia.ma.abp.tracker.autoposter;

import android.content.Context;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase;
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase;
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase;
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCase;
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCase;
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.ValidateAndPostFitnessNachweisUseCaseFactory;
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FitnessAutoPosterUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(FitnessAutoPosterUseCase.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    Context p0 = magnetScope.getSingle(Context.class, "");
    ShouldRunAutoPosterUseCase p1 = magnetScope.getSingle(ShouldRunAutoPosterUseCase.class, "");
    GetAutoPosterDataUseCase p2 = magnetScope.getSingle(GetAutoPosterDataUseCase.class, "");
    // This dependency is itself a factory type, ValidateAndPostFitnessNachweisUseCaseFactory,
    // resolved as a single like the others.
    ValidateAndPostFitnessNachweisUseCaseFactory p3 = magnetScope.getSingle(ValidateAndPostFitnessNachweisUseCaseFactory.class, "");
    CalculateLastUpdateTimeUseCase p4 = magnetScope.getSingle(CalculateLastUpdateTimeUseCase.class, "");
    FitnessAutoPosterNotifications p5 = magnetScope.getSingle(FitnessAutoPosterNotifications.class, "");
    CreateFitnessTipNewsUseCase p6 = magnetScope.getSingle(CreateFitnessTipNewsUseCase.class, "");
    CreateMonthLimitNewsUseCase p7 = magnetScope.getSingle(CreateMonthLimitNewsUseCase.class, "");
    FitnessConnectionLostHandler p8 = magnetScope.getSingle(FitnessConnectionLostHandler.class, "");
    FitnessAutoPosterPreferences p9 = magnetScope.getSingle(FitnessAutoPosterPreferences.class, "");
    TimeProvider p10 = magnetScope.getSingle(TimeProvider.class, "");

    // The constructor takes the eleven arguments positionally in p0 to p10 order. Adding or
    // removing a dependency means changing both the lookups above and this call.
    return new FitnessAutoPosterUseCase(p0, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10);
  }
}
