/*
 * Magnet factory that answers ImageSizeUseCase requests with a new ImageSizeUseCaseImpl. The
 * implementation is built from the scope's Context and ExecutionUtilsImpl, the concrete type that
 * ExecutionUtilsImplMagnetFactory registers.
 */
package de.torvonia.ma.abp.core.android.utils;

import android.content.Context;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ImageSizeUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ImageSizeUseCase.class;
  }

  @Override public Object create(Scope scope) {
    final ImageSizeUseCaseImpl result = new ImageSizeUseCaseImpl(((MagnetScope) scope).getSingle(Context.class, ""), ((MagnetScope) scope).getSingle(ExecutionUtilsImpl.class, ""));
    return result;
  }
}
