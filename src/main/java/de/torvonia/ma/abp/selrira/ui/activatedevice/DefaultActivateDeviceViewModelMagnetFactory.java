/*
 * Builds the default ActivateDeviceViewModel implementation for Magnet. create lazily makes one
 * ViewModelFactory, then passes it the scope, the ActivateDeviceViewModel type, an empty
 * classifier, UNSCOPED scoping and this object as the Factory.Instantiator. instantiate pulls
 * twelve dependencies out of the scope, each by type and classifier, and feeds them positionally
 * into the DefaultActivateDeviceViewModel constructor.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice;

import android.content.Context;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.selrira.SelriraUriHolder;
import de.torvonia.ma.abp.selrira.activation.ActivateDeviceUseCase;
import de.torvonia.ma.abp.selrira.activation.UpdateActivationStateUseCase;
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final  class DefaultActivateDeviceViewModelMagnetFactory extends InstanceFactory implements
    Factory.Instantiator {

  /**
   * Null until the first create call; after that the same ViewModelFactory is reused for later
   * create calls on this factory instance while the field stays set.
   */
  public ViewModelFactory<ActivateDeviceViewModel> factory = null;

  /**
   * Reports the abstract ActivateDeviceViewModel type, not DefaultActivateDeviceViewModel, as the
   * type this factory provides.
   */
  public static Class getType() {
    return ActivateDeviceViewModel.class;
  }

  public Object create(Scope scope) {
    if(this.factory == null) {
      factory = new ViewModelFactory();
    }
    // UNSCOPED here matches what getScoping reports, and the empty string is the classifier, the
    // same one instantiate uses for all but one of its lookups.
    return factory.create(scope,ActivateDeviceViewModel.class,"",Scoping.UNSCOPED,this);
  }

  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  /**
   * Every lookup casts the scope to MagnetScope, so any other Scope implementation throws
   * ClassCastException at the first getSingle call.
   */
  public Object instantiate(Scope scope) {
    ActivateDeviceUseCase activateDeviceUseCase = ((MagnetScope) scope).<ActivateDeviceUseCase>getSingle(ActivateDeviceUseCase.class, "");
    UpdateActivationStateUseCase updateActivationStateUseCase = ((MagnetScope) scope).<UpdateActivationStateUseCase>getSingle(UpdateActivationStateUseCase.class, "");
    Context context = ((MagnetScope) scope).<Context>getSingle(Context.class, "");
    SelriraPreferences selriraPreferences = ((MagnetScope) scope).<SelriraPreferences>getSingle(SelriraPreferences.class, "");
    SelriraUriHolder selriraUriHolder = ((MagnetScope) scope).<SelriraUriHolder>getSingle(SelriraUriHolder.class, "");
    SelriraPinRepository selriraPinRepository = ((MagnetScope) scope).<SelriraPinRepository>getSingle(SelriraPinRepository.class, "");
    // The only lookup with a non-empty classifier: the raw PublishSubject is chosen by
    // "permission-result-source", so renaming that string here or where the subject is bound
    // breaks the match.
    PublishSubject permissionResultSource = ((MagnetScope) scope).<PublishSubject>getSingle(PublishSubject.class, "permission-result-source");
    PermissionSettingsIntentCreatorUseCaseImpl permissionSettingsIntentCreatorUseCase = ((MagnetScope) scope).<PermissionSettingsIntentCreatorUseCaseImpl>getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, "");
    CompositeDisposable compositeDisposable = ((MagnetScope) scope).<CompositeDisposable>getSingle(CompositeDisposable.class, "");
    SchedulerProvider schedulerProvider = ((MagnetScope) scope).<SchedulerProvider>getSingle(SchedulerProvider.class, "");
    ABPNavigatorBackstack navigatorBackstack = ((MagnetScope) scope).<ABPNavigatorBackstack>getSingle(ABPNavigatorBackstack.class, "");
    GetCustomizationFileUseCase getCustomizationFileUseCase = ((MagnetScope) scope).<GetCustomizationFileUseCase>getSingle(GetCustomizationFileUseCase.class, "");
    // Arguments go in the constructor's positional order, so adding a dependency means adding both
    // a lookup above and an argument in the matching slot here.
    return new DefaultActivateDeviceViewModel(activateDeviceUseCase,updateActivationStateUseCase,context,selriraPreferences,selriraUriHolder,selriraPinRepository,permissionResultSource,permissionSettingsIntentCreatorUseCase,compositeDisposable,schedulerProvider,navigatorBackstack,getCustomizationFileUseCase);
  }
}
