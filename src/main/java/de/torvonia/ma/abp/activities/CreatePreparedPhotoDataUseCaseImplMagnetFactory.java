/*
 * Magnet factory that builds the photo-preparation use case from the scope's Picasso and
 * ExecutionUtilsImpl singles and registers it under the CreatePreparedPhotoDataUseCase interface,
 * which is how the attestation generator's factory obtains it.
 */
package de.torvonia.ma.abp.activities;

import com.squareup.picasso.Picasso;

import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreatePreparedPhotoDataUseCaseImplMagnetFactory extends InstanceFactory {
  /**
   * Consumers resolve this instance by the interface, not by the Impl class.
   */
  public static Class getType() {
    return CreatePreparedPhotoDataUseCase.class;
  }

  public CreatePreparedPhotoDataUseCaseImplMagnetFactory() {
  }

  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final Picasso picasso = magnetScope.getSingle(Picasso.class, "");
    final ExecutionUtilsImpl executionUtils = magnetScope.getSingle(ExecutionUtilsImpl.class, "");
    return new CreatePreparedPhotoDataUseCaseImpl(picasso, executionUtils);
  }
}
