package de.torvonia.ma.abp.tracker.garlerex.usecases;

import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector;
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker;
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexRepository;
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class FetchGarlerexDataUseCaseMagnetFactory extends InstanceFactory {

  public static Class getType() {
    return FetchGarlerexDataUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope magnetScope = (MagnetScope) scope;
    return new FetchGarlerexDataUseCase(
        magnetScope.getSingle(GarlerexRepository.class, ""),
        magnetScope.getSingle(GarlerexCoreConnector.class, ""),
        magnetScope.getSingle(ShealthFitnessTracker.class, ""),
        magnetScope.getSingle(GarlerexGoogleFitFitnessTracker.class, "")
    );
  }
}
