/*
 * Creates a new UpdateBannersUseCase on each call, exposed under its own class, and does not read
 * from the scope.
 */
package de.torvonia.ma.abp.core.android.ui.banner;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class UpdateBannersUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return UpdateBannersUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    return new UpdateBannersUseCase();
  }
}
