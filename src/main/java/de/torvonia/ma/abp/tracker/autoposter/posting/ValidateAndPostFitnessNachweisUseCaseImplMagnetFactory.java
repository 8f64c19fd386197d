/*
 * Builds ValidateAndPostFitnessNachweisUseCaseImpl from a Magnet scope, while getType names the
 * ValidateAndPostFitnessNachweisUseCase interface rather than the Impl class, so the factory is
 * keyed by the interface. create resolves six singles into locals, then the list of all Nachweis
 * objects, then the preferences and time provider inline, and passes all nine values to the
 * constructor in that order.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.core.legacy.CacheInvalidator;
import de.torvonia.ma.abp.odata.model.collection.Massnahme;
import de.torvonia.ma.abp.odata.model.collection.Nachweis;
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ValidateAndPostFitnessNachweisUseCaseImplMagnetFactory extends InstanceFactory {
  public static Class getType() {
    return ValidateAndPostFitnessNachweisUseCase.class;
  }

  @Override
  public Object create(Scope scope) {
    MagnetScope current = (MagnetScope)scope;
    FitnessTrackerManager trackerManager = current.getSingle(FitnessTrackerManager.class, "");
    FilterFitnessNachweisePerDayUseCase filterUseCase = current.getSingle(FilterFitnessNachweisePerDayUseCase.class, "");
    CreateAndSendFitnessNachweisUseCase createAndSendUseCase = current.getSingle(CreateAndSendFitnessNachweisUseCase.class, "");
    ExplainTrackerErrorUseCase explainErrorUseCase = current.getSingle(ExplainTrackerErrorUseCase.class, "");
    CacheInvalidator cacheInvalidator = current.getSingle(CacheInvalidator.class, "");
    Massnahme massnahme = current.getSingle(Massnahme.class, "");
    // Confirms the scope is still live before reading its many-valued Nachweis collection.
    current.checkNotDisposed();
    // getManyObjects yields an untyped List, which is passed on as is.
    List nachweise = current.getManyObjects(Nachweis.class, "");
    return new ValidateAndPostFitnessNachweisUseCaseImpl(trackerManager, filterUseCase, createAndSendUseCase, explainErrorUseCase, cacheInvalidator, massnahme, nachweise, current.getSingle(FitnessAutoPosterPreferences.class, ""), current.getSingle(TimeProvider.class, ""));
  }
}
