/*
 * Builds PlanSignUpUseCase from four singles in the scope: customization, tariff repository,
 * police repository and cache invalidator. Unlike the view model factories, which report UNSCOPED,
 * it declares DIRECT scoping.
 */
package de.torvonia.ma.abp.plansignup;

import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.repository.TarifRepository;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PlanSignUpUseCaseMagnetFactory extends InstanceFactory {
  public PlanSignUpUseCaseMagnetFactory() {
  }

  /**
   * The bound type is the concrete PlanSignUpUseCase class itself, since no separate interface is
   * reported.
   */
  public static Class getType() {
    return PlanSignUpUseCase.class;
  }

  public Object create(Scope __scope) {
    MagnetScope _scope = (MagnetScope)__scope;
    final Customization customization = _scope.getSingle(Customization.class, "");
    final TarifRepository tarifRepository = _scope.getSingle(TarifRepository.class, "");
    final PoliceRepository policeRepository = _scope.getSingle(PoliceRepository.class, "");
    final CacheInvalidator cacheInvalidator = _scope.getSingle(CacheInvalidator.class, "");

    // Arguments must follow the PlanSignUpUseCase constructor order.
    return new PlanSignUpUseCase(
            customization,
            tarifRepository,
            policeRepository,
            cacheInvalidator
    );
  }

  public Scoping getScoping() {
    // DIRECT differs from the UNSCOPED used by the view model factories, which changes where
    // Magnet keeps the instance.
    Scoping scoping = Scoping.DIRECT;
    return scoping;
  }
}
