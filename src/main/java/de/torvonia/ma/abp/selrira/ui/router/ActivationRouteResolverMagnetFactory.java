/*
 * Creates ActivationRouteResolver from the scope's Context and CreateActivationDeepIntentUseCase.
 * That use case is built by CreateActivationDeepIntentUseCaseMagnetFactory from
 * IsMeineAokUserActivatedUseCase, so resolving the resolver draws in the whole activation-check
 * chain beneath it.
 */
package de.torvonia.ma.abp.selrira.ui.router;

import magnet.internal.InstanceFactory;

public final class ActivationRouteResolverMagnetFactory extends InstanceFactory {
  @Override
  public de.torvonia.ma.abp.selrira.ui.router.ActivationRouteResolver create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final android.content.Context context = scope_.getSingle(android.content.Context.class, "");
    final de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCase createActivationDeepIntentUseCase = scope_.getSingle(de.torvonia.ma.abp.selrira.ui.router.CreateActivationDeepIntentUseCase.class, "");
    return new de.torvonia.ma.abp.selrira.ui.router.ActivationRouteResolver(context, createActivationDeepIntentUseCase);
  }
}
