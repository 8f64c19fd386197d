/*
 * Makes the biometric setup view model for Magnet by sending its creation through a shared
 * ViewModelFactory. Magnet calls create, which makes the ViewModelFactory if needed and hands it
 * this object as the instantiator. instantiate then takes the three subjects, both use cases, the
 * navigator, the scheduler provider and the disposable container from the scope and builds the
 * default implementation.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric;

import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase;
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

/**
 * Class populate dependencies and create UI ViewModel.
 */
public final class DefaultEnterAppCodeBiometricSetupViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {

    /**
     * The factory registers the abstract type, although instantiate returns a
     * DefaultEnterAppCodeBiometricSetupViewModel.
     */
    public static Class<EnterAppCodeBiometricSetupViewModel> getType() {
        return EnterAppCodeBiometricSetupViewModel.class;
    }

    public ViewModelFactory<EnterAppCodeBiometricSetupViewModel> factory = null;

    @Override
    public Object create(Scope scope) {
        // The ViewModelFactory is made on the first call and reused by later create calls on this
        // same factory object.
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }
        // Passing this as the instantiator means the concrete view model is built by instantiate
        // below. The UNSCOPED value matches getScoping.
        return factory.create(scope, EnterAppCodeBiometricSetupViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // The cast throws ClassCastException for any Scope that is not a MagnetScope.
        MagnetScope magnetScope = (MagnetScope)scope;
        // The effect subject and the auth result subject have the same PublishSubject type, so
        // only their classifier strings keep them apart.
        PublishSubject effectPublisher = magnetScope.getSingle(PublishSubject.class, "ENTER_APP_CODE_BIOMETRIC_SETUP_EFFECT_PUBLISHER");
        BehaviorSubject statePublisher = magnetScope.getSingle(BehaviorSubject.class, "ENTER_APP_CODE_BIOMETRIC_SETUP_STATE_PUBLISHER");
        PublishSubject biometricAuthResultSubject = magnetScope.getSingle(PublishSubject.class, "BIOMETRIC_AUTH_RESULT_SUBJECT");
        EnterAppCodeUseCase enterAppCodeUseCase = magnetScope.getSingle(EnterAppCodeUseCase.class, "");
        BiometricRequirementsUseCase biometricRequirementsUseCase = magnetScope.getSingle(BiometricRequirementsUseCase.class, "");
        ABPNavigatorBackstack navigator = magnetScope.getSingle(ABPNavigatorBackstack.class, "");

        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        return new DefaultEnterAppCodeBiometricSetupViewModel(effectPublisher ,statePublisher,biometricAuthResultSubject, enterAppCodeUseCase,biometricRequirementsUseCase,navigator,schedulerProvider,compositeDisposable);
    }
}
