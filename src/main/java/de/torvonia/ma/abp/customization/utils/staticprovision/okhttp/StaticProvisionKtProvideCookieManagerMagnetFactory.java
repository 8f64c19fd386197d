/*
 * Puts into the scope a CookieManager that accepts every cookie.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.okhttp;

import java.net.CookieManager;
import java.net.CookiePolicy;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideCookieManagerMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return CookieManager.class;
  }

  @Override
  public Object create(Scope scope_param) {
    // A null store makes CookieManager fall back to its default in-memory cookie store.
    return new CookieManager(null, CookiePolicy.ACCEPT_ALL);
  }
}
