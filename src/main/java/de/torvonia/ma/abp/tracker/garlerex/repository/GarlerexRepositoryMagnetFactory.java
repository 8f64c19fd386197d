package de.torvonia.ma.abp.tracker.garlerex.repository;

import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexRepositoryMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return GarlerexRepository.class;
  }

  @Override
  public Object create(Scope scope) {
    // GarlerexDataSource is an interface, so the scope must hold a binding that supplies an
    // implementation. Otherwise getSingle fails.
    GarlerexDataSource dataSource = ((MagnetScope) scope).getSingle(GarlerexDataSource.class, "");
    SplitDaterangeUseCase splitDaterangeUseCase = ((MagnetScope) scope).getSingle(SplitDaterangeUseCase.class, "");
    return new GarlerexRepository(dataSource, splitDaterangeUseCase);
  }
}
