/*
 * Magnet instance factory that builds OfflineWithoutCacheUseCase from a NetworkManager and
 * CachePreferences fetched from the scope. Unlike most sibling factories it does not override
 * getScoping, so it keeps the InstanceFactory default.
 */
package de.torvonia.ma.abp.qrcodescanner;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.legacy.CachePreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet Factory for
 * de.torvonia.ma.abp.qrcodescanner.OfflineWithoutCacheUseCase.
 */
public final class OfflineWithoutCacheUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return OfflineWithoutCacheUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    NetworkManager networkManager = magnetScope.getSingle(NetworkManager.class, "");
    CachePreferences cachePreferences = magnetScope.getSingle(CachePreferences.class, "");
    // Arguments are positional: network manager first, cache preferences second.
    return new OfflineWithoutCacheUseCase(networkManager, cachePreferences);
  }
}
