/*
 * Offers CacheInvalidator under its own class, built from the Context in the Magnet scope, as the
 * sibling of the factory that exposes the same class as AppReset.Callback.
 */
package de.torvonia.ma.abp.core.legacy;

import android.content.Context;

import de.torvonia.ma.abp.core.AppReset;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Generated factory for {@link CacheInvalidator}.
 *
 * @see CacheInvalidator
 */
public final class CacheInvalidatorCacheInvalidatorMagnetFactory extends InstanceFactory<Object> {
  public static Class<CacheInvalidator> getType() {
    return CacheInvalidator.class;
  }

  /**
   * Holds the other exposed type followed by its factory, mirroring the array in the
   * AppReset.Callback factory.
   */
  public static Class[] SIBLING_TYPES = new Class[]{AppReset.Callback.class, CacheInvalidatorAppResetCallbackMagnetFactory.class};

  @Override
  public Class[] getSiblingTypes() {
    return SIBLING_TYPES;
  }

  @Override
  public CacheInvalidator create(final Scope factoryScope) {
    MagnetScope scope = (MagnetScope) factoryScope;
    Context context1 = scope.getSingle(Context.class, "");
    CacheInvalidator cacheInvalidator = new CacheInvalidator(context1);
    return cacheInvalidator;
  }
}
