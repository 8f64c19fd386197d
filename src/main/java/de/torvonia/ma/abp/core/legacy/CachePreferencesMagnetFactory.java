/*
 * Creates a new CachePreferences from the Context taken out of the Magnet scope each time create
 * runs; getType names CachePreferences as the provided class.
 */
package de.torvonia.ma.abp.core.legacy;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Generated factory for {@link CachePreferences}.
 *
 * @see CachePreferences
 */
public final class CachePreferencesMagnetFactory extends InstanceFactory<Object> {
  public static Class<CachePreferences> getType() {
    return CachePreferences.class;
  }

  @Override
  public CachePreferences create(final Scope factoryScope) {
    MagnetScope scope = (MagnetScope) factoryScope;
    Context context1 = scope.getSingle(Context.class, "");
    return new CachePreferences(context1);
  }
}
