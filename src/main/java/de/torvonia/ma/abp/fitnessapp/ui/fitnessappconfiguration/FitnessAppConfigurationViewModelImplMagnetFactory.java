package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration;

import android.app.Application;
import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.fitnessapp.SearchFitnessTrackersUseCase;
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoToScreenForResultUseCase;
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler;
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Magnet factory for FitnessAppConfigurationViewModelImpl
 */
public final class FitnessAppConfigurationViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

  public static java.lang.Class getType() {
    return FitnessAppConfigurationViewModel.class;
  }

  public ViewModelFactory<FitnessAppConfigurationViewModel> factory = null;

  @Override
  public final FitnessAppConfigurationViewModel create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    return factory.create(scope, FitnessAppConfigurationViewModel.class, "", getScoping(), this);
  }

  @Override
  public final Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  @Override
  public final FitnessAppConfigurationViewModel instantiate(Scope scope) {
    // Argument order must match the FitnessAppConfigurationViewModelImpl constructor.
    return new FitnessAppConfigurationViewModelImpl(
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "FITNESS_APP_CONFIGURATION_STATE_SUBJECT"),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "FITNESS_APP_CONFIGURATION_VIEW_EFFECT_SUBJECT"),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "global-banner-state"),
        ((MagnetScope) scope).getSingle(FitnessTrackerManager.class, ""),
        ((MagnetScope) scope).getSingle(NetworkManager.class, ""),
        ((MagnetScope) scope).getSingle(FitnessConnectionLostHandler.class, ""),
        ((MagnetScope) scope).getSingle(Application.class, ""),
        ((MagnetScope) scope).getSingle(SchedulerProvider.class, ""),
        ((MagnetScope) scope).getSingle(ABPNavigatorBackstack.class, ""),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "permission-result-source"),
        ((MagnetScope) scope).getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, ""),
        ((MagnetScope) scope).getSingle(PublishSubject.class, "RATIONAL_DIALOG_RESULT"),
        ((MagnetScope) scope).getSingle(CompositeDisposable.class, ""),
        ((MagnetScope) scope).getSingle(Resources.class, ""),
        ((MagnetScope) scope).getSingle(SearchFitnessTrackersUseCase.class, ""),
        ((MagnetScope) scope).getSingle(GoToScreenForResultUseCase.class, "GO_TO_CONNECT_GARLEREX_FOR_RESULT"),
        ((MagnetScope) scope).getSingle(BehaviorSubject.class, "FITNESS_APP_SEARCH_QUERY_SUBJECT")
    );
  }

}
