/*
 * Builds CreateNewYearNewsUseCaseImpl, keyed by its concrete class, which
 * DashboardUseCaseImplMagnetFactory requests under that key. It needs the same collaborators as
 * the status-level news factory, plus StatusLevelRepository and FormatPointsOrAmountUseCase, eight
 * in all.
 */
package de.torvonia.ma.abp.dashboard;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.repository.PoliceRepository;
import de.torvonia.ma.abp.repository.StatusInfoRepositoryImpl;
import de.torvonia.ma.abp.repository.StatusLevelRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateNewYearNewsUseCaseImplMagnetFactory
    extends InstanceFactory {
  public static final Class getType() {
    return CreateNewYearNewsUseCaseImpl.class;
  }

  @Override
  public Object create(Scope scope_param) {
    // The cast fails with ClassCastException unless the scope passed in is a MagnetScope.
    MagnetScope magnetScope = (MagnetScope) scope_param;
    // The getSingle calls must follow the constructor's parameter order; swapping two of them
    // breaks compilation only when their types differ.
    return new CreateNewYearNewsUseCaseImpl(magnetScope.getSingle(NewsItemRepository.class, ""), magnetScope.getSingle(StatusLevelRepository.class, ""), magnetScope.getSingle(PoliceRepository.class, ""), magnetScope.getSingle(StatusInfoRepositoryImpl.class, ""), magnetScope.getSingle(Customization.class, ""), magnetScope.getSingle(Resources.class, ""), magnetScope.getSingle(TimeProvider.class, ""), magnetScope.getSingle(FormatPointsOrAmountUseCase.class, ""));
  }
}
