/*
 * Builds LocalFilesConfiguredStateUseCaseImpl around the unnamed PersistenceStateManager singleton
 * from the scope. The result is registered under its own concrete class, with no limit or scoping
 * override.
 */
package de.torvonia.ma.abp.app.start.ui.utils;

import androidx.annotation.NonNull;

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * <p>The Magnet_Factory for {@link LocalFilesConfiguredStateUseCaseImpl}.<p>
 */
public final class LocalFilesConfiguredStateUseCaseImplMagnetFactory extends InstanceFactory {

  /**
   * Because the key is the implementation class, consumers must request
   * LocalFilesConfiguredStateUseCaseImpl itself rather than an interface.
   */
  public static Class getType() {
  return LocalFilesConfiguredStateUseCaseImpl.class;
  }

  public Object create(final Scope scope) {
    // The empty classifier selects the default PersistenceStateManager binding.
    @NonNull final PersistenceStateManager _cache_PersistenceStateManager = ((MagnetScope) scope).getSingle(PersistenceStateManager.class, "");
    @NonNull final LocalFilesConfiguredStateUseCaseImpl localFilesConfiguredStateUseCaseImpl = new LocalFilesConfiguredStateUseCaseImpl( _cache_PersistenceStateManager);
    return localFilesConfiguredStateUseCaseImpl;
  }
}
