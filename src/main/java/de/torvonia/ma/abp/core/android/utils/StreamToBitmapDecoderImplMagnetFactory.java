/*
 * Magnet factory for StreamToBitmapDecoderImpl, registered under its concrete class; each create
 * call returns a new instance with no dependencies.
 */
package de.torvonia.ma.abp.core.android.utils;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StreamToBitmapDecoderImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return StreamToBitmapDecoderImpl.class;
  }

  @Override public Object create(Scope scope) {
    final StreamToBitmapDecoderImpl result = new StreamToBitmapDecoderImpl();
    return result;
  }
}
