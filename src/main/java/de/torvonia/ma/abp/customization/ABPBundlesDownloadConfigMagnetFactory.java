package de.torvonia.ma.abp.customization;

import de.torvonia.common.bundle.download.BundlesDownloadConfig;
import de.torvonia.ma.abp.environment.Environment;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ABPBundlesDownloadConfigMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return BundlesDownloadConfig.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new ABPBundlesDownloadConfig(
        magnetScope.getSingle(Environment.class, "")
    );
  }
}
