/*
 * Creates NavConfiguratorUseCaseImpl, limits it to activity scopes and registers it under its
 * concrete class. The constructor receives three scope lookups in order: the app code check use
 * case, the Selrira URI holder, and a simple-stack StateChanger.
 */
package de.torvonia.ma.abp.app.start.ui.utils;

import androidx.annotation.NonNull;

import com.zhuinden.simplestack.StateChanger;

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase;
import de.torvonia.ma.abp.selrira.SelriraUriHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link NavConfiguratorUseCaseImpl}.<p>
 */
public final class NavConfiguratorUseCaseImplMagnetFactory extends InstanceFactory {

  /**
   * Keeps the instance in a scope carrying the "activity" limit, so it is placed in a wider scope
   * than the "fragment" factories above.
   */
  @Override
  public String getLimit() {
    return "activity";
  }

  /**
   * Registration uses the implementation class, so no interface lookup will find it.
   */
  public static Class getType() {
  return NavConfiguratorUseCaseImpl.class;
  }

  public Object create(final Scope scope) {
    @NonNull final CheckAppCodeUseCase _cache_CheckAppCodeUseCase = ((MagnetScope) scope).getSingle(CheckAppCodeUseCase.class, "");
    @NonNull final SelriraUriHolder _cache_SelriraUriHolder = ((MagnetScope) scope).getSingle(SelriraUriHolder.class, "");
    // Only the StateChanger registered under the name "GLOBAL_STATE_CHANGER" is used here. An
    // unnamed StateChanger binding would not match.
    @NonNull final StateChanger _cache_StateChanger = ((MagnetScope) scope).getSingle(StateChanger.class, "GLOBAL_STATE_CHANGER");
    @NonNull final NavConfiguratorUseCaseImpl navConfiguratorUseCaseImpl = new NavConfiguratorUseCaseImpl( _cache_CheckAppCodeUseCase, _cache_SelriraUriHolder, _cache_StateChanger);
    return navConfiguratorUseCaseImpl;
  }
}
