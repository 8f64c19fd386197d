/*
 * Supplies CreateActivationDeepIntentUseCase, constructed from a Context and
 * IsMeineAokUserActivatedUseCase, both fetched from the scope before the constructor call. getType
 * names the produced class, and ActivationRouteResolverMagnetFactory is the consumer among these
 * factories.
 */
package de.torvonia.ma.abp.selrira.ui.router;

import magnet.internal.InstanceFactory;

public final class CreateActivationDeepIntentUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final android.content.Context context = scope_.getSingle(android.content.Context.class, "");
    final de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase isMeineAokUserActivatedUseCase = scope_.getSingle(de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase.class, "");
    return new de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCase(context, isMeineAokUserActivatedUseCase);
  }
}
