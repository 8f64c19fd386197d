/*
 * Builds a CreateFitnessTipNewsUseCase for the Magnet injector, resolving a Customization, a
 * NewsItemRepository and a TimeProvider from the scope as singles under the empty name.
 */
package de.torvonia.ma.abp.tracker.autoposter.news;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateFitnessTipNewsUseCaseMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return(CreateFitnessTipNewsUseCase.class);
  }

  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    Customization p0 = magnetScope.getSingle(Customization.class, "");
    NewsItemRepository p1 = magnetScope.getSingle(NewsItemRepository.class, "");
    TimeProvider p2 = magnetScope.getSingle(TimeProvider.class, "");

    // Argument order follows the constructor: customization, then news repository, then time
    // provider.
    return new CreateFitnessTipNewsUseCase(p0, p1, p2);
  }
}
