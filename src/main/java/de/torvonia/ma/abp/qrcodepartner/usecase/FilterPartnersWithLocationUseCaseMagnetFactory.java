/*
 * Creates a FilterPartnersWithLocationUseCase with no dependencies, a new one on each create call,
 * and getType registers it under its own type.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings("unchecked")
public final class FilterPartnersWithLocationUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return FilterPartnersWithLocationUseCase.class;
  }

  public Object create(Scope scope) {
    FilterPartnersWithLocationUseCase _filterPartnersWithLocationUseCase_1 = new FilterPartnersWithLocationUseCase();
    return _filterPartnersWithLocationUseCase_1;
  }
}
