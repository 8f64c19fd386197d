/*
 * Assembles DashboardUseCaseImpl, the dashboard's central use case, from eleven collaborators
 * resolved in one scope. Four of these come from factories shown alongside it: the three news
 * builders and the feature-button generator. The instance is keyed by the DashboardUseCase
 * interface, so UpdateDashboardDtoUseCaseImplMagnetFactory receives it when it asks for that
 * interface.
 */
package de.torvonia.ma.abp.dashboard;

import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DashboardUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    // Returning the interface rather than the implementation class means a request for
    // DashboardUseCaseImpl.class does not reach this factory.
    return DashboardUseCase.class;
  }

  /**
   * Declares DIRECT scoping for the created instance, as the feature-button, last-activity and
   * update factories also do.
   */
  public final Scoping getScoping() {
    return Scoping.DIRECT;
  }

  @Override
  public Object create(Scope scope_param) {
    MagnetScope magnetScope = (MagnetScope) scope_param;
    // GetLastActivityUseCase is requested by interface, matching its factory's getType; the other
    // collaborators are requested by the exact class under which they are registered.
    return new DashboardUseCaseImpl(magnetScope.getSingle(PoliceRepository.class, ""), magnetScope.getSingle(Customization.class, ""), magnetScope.getSingle(GetStatusLevelUseCaseImpl.class, ""), magnetScope.getSingle(FormatPointsOrAmountUseCase.class, ""), magnetScope.getSingle(GetActivitiesCategoryListUseCase.class, ""), magnetScope.getSingle(GenerateOtherFeaturesButtonsUseCaseImpl.class, ""), magnetScope.getSingle(GetLastActivityUseCase.class, ""), magnetScope.getSingle(CreateWelcomeNewsUseCaseImpl.class, ""), magnetScope.getSingle(CreateMaintenanceNewsUseCase.class, ""), magnetScope.getSingle(CreateNewYearNewsUseCaseImpl.class, ""), magnetScope.getSingle(CreateNewStatusLevelNewsUseCaseImpl.class, ""));
  }
}
