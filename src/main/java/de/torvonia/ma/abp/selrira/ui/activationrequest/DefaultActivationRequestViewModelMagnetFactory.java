/*
 * Produces the default ActivationRequestViewModel for Magnet. create lazily makes one
 * ViewModelFactory and hands it the scope, the abstract type, an empty classifier, UNSCOPED
 * scoping and this object as Factory.Instantiator. instantiate resolves twelve dependencies from
 * the scope and passes them positionally to DefaultActivationRequestViewModel, including a boolean
 * flag and two PublishSubjects told apart only by classifier.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.selrira.activation.RequestActivationCodeUseCase;
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final  class DefaultActivationRequestViewModelMagnetFactory extends InstanceFactory
    implements Factory.Instantiator {
  /**
   * Null until the first create call, then reused for later calls while it stays set.
   */
  public ViewModelFactory<ActivationRequestViewModel> factory = null;

  public static Class getType() {
    return ActivationRequestViewModel.class;
  }

  public Object create(Scope scope) {
    if(this.factory == null) {
      factory = new ViewModelFactory();
    }
    return factory
        .create(scope,ActivationRequestViewModel.class,"",Scoping.UNSCOPED,this);
  }

  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  /**
   * All lookups cast the scope to MagnetScope, so passing any other Scope implementation throws
   * ClassCastException on the first one.
   */
  public Object instantiate(Scope scope) {
    RequestActivationCodeUseCase requestActivationCodeUseCase = ((MagnetScope) scope)
        .<RequestActivationCodeUseCase>getSingle(RequestActivationCodeUseCase.class, "");
    NetworkManager networkManager = ((MagnetScope) scope)
        .<NetworkManager>getSingle(NetworkManager.class, "");
    SelriraPreferences selriraPreferences = ((MagnetScope) scope)
        .<SelriraPreferences>getSingle(SelriraPreferences.class, "");
    // The flag is looked up under boolean.class with the "is-code-expired" classifier and unboxed
    // at once; if the lookup returned null, booleanValue would throw NullPointerException.
    boolean isCodeExpired = ((MagnetScope) scope).<Boolean>getSingle(boolean.class, "is-code-expired").booleanValue();
    PublishSubject permissionResultSource = ((MagnetScope) scope).<PublishSubject>getSingle(PublishSubject.class, "permission-result-source");
    PermissionSettingsIntentCreatorUseCaseImpl permissionSettingsIntentCreatorUseCase = ((MagnetScope) scope).<PermissionSettingsIntentCreatorUseCaseImpl>getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, "");
    // Same raw PublishSubject type as permissionResultSource; only the classifier strings keep the
    // two streams apart, so exchanging them would wire each into the other's constructor slot.
    PublishSubject rationalDialogResult = ((MagnetScope) scope).<PublishSubject>getSingle(PublishSubject.class, "RATIONAL_DIALOG_RESULT");
    CompositeDisposable compositeDisposable = ((MagnetScope) scope).<CompositeDisposable>getSingle(CompositeDisposable.class, "");
    SchedulerProvider schedulerProvider = ((MagnetScope) scope).<SchedulerProvider>getSingle(SchedulerProvider.class, "");
    ABPNavigatorBackstack navigatorBackstack = ((MagnetScope) scope).<ABPNavigatorBackstack>getSingle(ABPNavigatorBackstack.class, "");
    GetCustomizationFileUseCase getCustomizationFileUseCase = ((MagnetScope) scope).<GetCustomizationFileUseCase>getSingle(GetCustomizationFileUseCase.class, "");
    Resources resources = ((MagnetScope) scope).<Resources>getSingle(Resources.class, "");
    // Positional call: the order must line up with the constructor's parameters, and the two
    // PublishSubject arguments share a type, so swapping them would still compile.
    return new DefaultActivationRequestViewModel(requestActivationCodeUseCase,networkManager,selriraPreferences,isCodeExpired,permissionResultSource,permissionSettingsIntentCreatorUseCase,rationalDialogResult,compositeDisposable,schedulerProvider,navigatorBackstack,getCustomizationFileUseCase,resources);
  }
}
