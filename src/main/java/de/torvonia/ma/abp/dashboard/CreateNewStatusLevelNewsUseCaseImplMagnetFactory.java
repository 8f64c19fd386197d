/*
 * Builds CreateNewStatusLevelNewsUseCaseImpl for the dependency scope. getType names the concrete
 * class as the key it is found under, which is the key DashboardUseCaseImplMagnetFactory asks for.
 * create resolves six collaborators from the same scope.
 */
package de.torvonia.ma.abp.dashboard;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateNewStatusLevelNewsUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return CreateNewStatusLevelNewsUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope_param) {
    // The cast to MagnetScope gives access to getSingle; a Scope of any other class would throw
    // ClassCastException here.
    MagnetScope magnetScope = (MagnetScope) scope_param;
    // Java evaluates arguments left to right, so the collaborators are resolved in constructor
    // parameter order.
    return new CreateNewStatusLevelNewsUseCaseImpl(magnetScope.getSingle(NewsItemRepository.class, ""), magnetScope.getSingle(PoliceRepository.class, ""), magnetScope.getSingle(StatusInfoRepositoryImpl.class, ""), magnetScope.getSingle(Customization.class, ""), magnetScope.getSingle(Resources.class, ""), magnetScope.getSingle(TimeProvider.class, ""));
  }
}
