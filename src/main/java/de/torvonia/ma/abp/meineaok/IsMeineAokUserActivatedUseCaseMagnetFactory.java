/*
 * Creates IsMeineAokUserActivatedUseCase from a Context, GetMeineAokPermissions and Environment
 * taken from the scope. CreateActivationDeepIntentUseCaseMagnetFactory depends on this use case,
 * so the chain runs from permissions through the activation check to deep-intent creation.
 */
package de.torvonia.ma.abp.meineaok;

import magnet.internal.InstanceFactory;

public final class IsMeineAokUserActivatedUseCaseMagnetFactory extends InstanceFactory {
  public static java.lang.Class getType() {
    return de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase.class;
  }

  @Override
  public de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase create(magnet.Scope scope) {
    final magnet.internal.MagnetScope scope_ = ((magnet.internal.MagnetScope) (scope));
    final android.content.Context context = scope_.getSingle(android.content.Context.class, "");
    final de.torvonia.ma.abp.meineaok.GetMeineAokPermissions getMeineAokPermissions = scope_.getSingle(de.torvonia.ma.abp.meineaok.GetMeineAokPermissions.class, "");
    // Environment is fetched here and again for GetMeineAokPermissions, under the same type and
    // classifier.
    final de.torvonia.ma.abp.environment.Environment environment = scope_.getSingle(de.torvonia.ma.abp.environment.Environment.class, "");
    return new de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase(context, getMeineAokPermissions, environment);
  }
}
