/*
 * Magnet factory that builds MeasureLimitHelper from PoliceRepository, Customization and
 * CheckMeasureLimitUseCase, all fetched as singles from the scope, and registers it under the
 * MeasureLimitHelper class.
 */
package de.torvonia.ma.abp.activities;

import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase;
import de.torvonia.ma.abp.repository.PoliceRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MeasureLimitHelperMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return MeasureLimitHelper.class;
  }

  public MeasureLimitHelperMagnetFactory() {
  }

  /**
   * No getScoping override, so the InstanceFactory default applies; changing the constructor
   * parameters of MeasureLimitHelper requires updating this call.
   */
  @Override
  public Object create(Scope scope) {
    final MagnetScope magnetScope = (MagnetScope) scope;
    final PoliceRepository policeRepository = magnetScope.getSingle(PoliceRepository.class, "");
    final Customization customization = magnetScope.getSingle(Customization.class, "");
    final CheckMeasureLimitUseCase checkMeasureLimitUseCase = magnetScope.getSingle(CheckMeasureLimitUseCase.class, "");
    return new MeasureLimitHelper(policeRepository, customization, checkMeasureLimitUseCase);
  }
}
