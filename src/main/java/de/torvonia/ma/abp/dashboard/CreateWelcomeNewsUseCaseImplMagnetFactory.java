/*
 * Builds CreateWelcomeNewsUseCaseImpl, keyed by its concrete class, from four scope collaborators.
 * DashboardUseCaseImplMagnetFactory requests it under that class.
 */
package de.torvonia.ma.abp.dashboard;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateWelcomeNewsUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return CreateWelcomeNewsUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope_param) {
    MagnetScope magnetScope = (MagnetScope) scope_param;
    // Unlike the other news factories, no repository except NewsItemRepository is needed.
    return new CreateWelcomeNewsUseCaseImpl(magnetScope.getSingle(NewsItemRepository.class, ""), magnetScope.getSingle(Customization.class, ""), magnetScope.getSingle(Resources.class, ""), magnetScope.getSingle(TimeProvider.class, ""));
  }
}
