package de.torvonia.ma.abp.core.legacy.persistancestate;

import android.content.Context;

import de.torvonia.ma.abp.core.legacy.CachePreferences;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PersistenceStateManagerMagnetFactory extends InstanceFactory<Object> {
  public static Class<PersistenceStateManager> getType() {
    return PersistenceStateManager.class;
  }

  @Override
  public PersistenceStateManager create(final Scope factoryScope) {
    MagnetScope scope = (MagnetScope) factoryScope;
    return new PersistenceStateManager(scope.getSingle(Context.class, ""), scope.getSingle(CachePreferences.class, ""));
  }
}
