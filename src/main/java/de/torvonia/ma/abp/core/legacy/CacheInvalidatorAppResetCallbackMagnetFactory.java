/*
 * Exposes CacheInvalidator under the AppReset.Callback type and constructs it from the scope's
 * Context. SIBLING_TYPES links this factory to the one that offers the same class as
 * CacheInvalidator.
 */
package de.torvonia.ma.abp.core.legacy;

import android.content.Context;

import de.torvonia.ma.abp.core.AppReset;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Generated factory for {@link AppReset.Callback}.
 *
 * @see CacheInvalidator
 */
public final class CacheInvalidatorAppResetCallbackMagnetFactory extends InstanceFactory<Object> {
  public static Class[] SIBLING_TYPES = new Class[]{CacheInvalidator.class, CacheInvalidatorCacheInvalidatorMagnetFactory.class};

  @Override
  public Class[] getSiblingTypes() {
    return SIBLING_TYPES;
  }

  @Override
  public AppReset.Callback create(final Scope factoryScope) {
    MagnetScope scope = (MagnetScope) factoryScope;
    Context context1 = scope.getSingle(Context.class, "");
    // Each call builds a new instance; the cast to AppReset.Callback only changes the declared
    // return type.
    CacheInvalidator cacheInvalidator = new CacheInvalidator(context1);
    return (AppReset.Callback)cacheInvalidator;
  }
}
