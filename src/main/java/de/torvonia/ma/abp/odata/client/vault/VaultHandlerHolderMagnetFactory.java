/*
 * Magnet factory that returns a new, empty VaultHandlerHolder. Its vaultHandler field stays null
 * until VaultHandler.initializeStatic fills it in.
 */
package de.torvonia.ma.abp.odata.client.vault;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class VaultHandlerHolderMagnetFactory extends InstanceFactory {
  public VaultHandlerHolderMagnetFactory() {
  }

  public static Class getType() {
    return VaultHandlerHolder.class;
  }

  @Override
  public Object create(Scope scope) {
    return new VaultHandlerHolder();
  }
}
