/*
 * Builds a CreateMonthLimitNewsUseCase for Magnet by resolving five singles from the scope under
 * the empty name. They are Context, TimeProvider, Environment, NewsItemRepository and
 * FormatPointsOrAmountUseCase, passed to the constructor in that order.
 */
package de.torvonia.ma.abp.tracker.autoposter.news;

import android.content.Context;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateMonthLimitNewsUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(CreateMonthLimitNewsUseCase.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    Context p0 = magnetScope.getSingle(Context.class, "");
    TimeProvider p1 = magnetScope.getSingle(TimeProvider.class, "");
    Environment p2 = magnetScope.getSingle(Environment.class, "");
    NewsItemRepository p3 = magnetScope.getSingle(NewsItemRepository.class, "");
    // getSingle is called for each type before construction, so the use case is created only after
    // all five lookups have returned.
    FormatPointsOrAmountUseCase p4 = magnetScope.getSingle(FormatPointsOrAmountUseCase.class, "");

    return new CreateMonthLimitNewsUseCase(p0, p1, p2, p3, p4);
  }
}
