/*
 * Magnet factory that builds CreateFitnessActivationNewsUseCase from four scope singles: the news
 * repository, Resources, a time provider and a random id generator.
 */
package de.torvonia.ma.abp.tracker.manager.usecase;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.RandomIdGenerator;
import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.newsstore.NewsItemRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CreateFitnessActivationNewsUseCaseMagnetFactory
        extends InstanceFactory
{
  public CreateFitnessActivationNewsUseCaseMagnetFactory() {
  }

  public static Class getType() {
    return CreateFitnessActivationNewsUseCase.class;
  }

  public Object create(Scope scope) {
    NewsItemRepository c0
            = ((MagnetScope)
            scope).getSingle(NewsItemRepository.class, "");
    Resources c1 = ((MagnetScope)scope).getSingle(Resources.class, "");
    TimeProvider c2 = ((MagnetScope)scope).getSingle(TimeProvider.class, "");
    RandomIdGenerator c3 =
            ((MagnetScope)scope).getSingle(RandomIdGenerator.class, "");

    // Arguments are passed in the order they were resolved, which must match the
    // CreateFitnessActivationNewsUseCase constructor. Reordering the lookups without the call
    // would mismatch parameters of different types and fail to compile.
    return new CreateFitnessActivationNewsUseCase(c0, c1, c2, c3);
  }
}
