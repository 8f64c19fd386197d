/*
 * Builds a LogoDiskCacheOpener from the File classified PARTNER_LOGO_CACHE_FILE and the
 * Environment. The classifier is what separates this File from any other File the scope may hold.
 */
package de.torvonia.ma.abp.qrcodepartner.utils;

import de.torvonia.ma.abp.environment.Environment;

import java.io.File;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class LogoDiskCacheOpenerMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return LogoDiskCacheOpener.class;
  }

  public Object create(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    File partnerLogoDiskCache = mscope.getSingle(File.class, "PARTNER_LOGO_CACHE_FILE");
    Environment environment = mscope.getSingle(Environment.class, "");
    LogoDiskCacheOpener _logoDiskCacheOpener_1 = new LogoDiskCacheOpener(partnerLogoDiskCache, environment);
    return _logoDiskCacheOpener_1;
  }
}
