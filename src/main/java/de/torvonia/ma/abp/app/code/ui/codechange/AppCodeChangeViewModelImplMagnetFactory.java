/*
 * Supplies AppCodeChangeViewModel instances by routing create through a lazily made
 * ViewModelFactory. It hands that factory this object as the Factory.Instantiator, whose
 * instantiate builds the AppCodeChangeViewModelImpl. The instance is wired with four Rx subjects,
 * each found only by qualifier, and with use cases for the code change, biometrics and app reset.
 * It also receives navigation, schedulers, a disposable container, resources and customization
 * loading.
 */
package de.torvonia.ma.abp.app.code.ui.codechange;

import android.content.res.Resources;

import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase;
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase;
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase;
import de.torvonia.ma.abp.biometric.ResetBiometricUseCaseImpl;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeChangeViewModelImplMagnetFactory extends InstanceFactory
        implements Factory.Instantiator {

    /**
     * Created on the first create call and kept for later ones.
     */
    public ViewModelFactory<AppCodeChangeViewModel> factory = null;

    public AppCodeChangeViewModelImplMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }
        // The UNSCOPED value passed here matches what getScoping returns, keeping the two
        // declarations consistent.
        return factory.create($scope, AppCodeChangeViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        // Three of the four subjects share the raw PublishSubject type, so only their qualifier
        // strings tell them apart. Swapping two of those strings would still compile but inject
        // the wrong stream. The arguments follow the constructor's parameter order.
        return new AppCodeChangeViewModelImpl(
                scopeInternal.getSingle(PublishSubject.class, "BIOMETRIC_AUTH_RESULT_SUBJECT"),
                scopeInternal.getSingle(PublishSubject.class, "APP_CODE_CHANGE_EFFECT_PUBLISHER"),
                scopeInternal.getSingle(BehaviorSubject.class, "APP_CODE_CHANGE_STATE_SUBJECT"),
                scopeInternal.getSingle(PublishSubject.class, "global-banner-state"),
                scopeInternal.getSingle(AppCodeChangeUseCase.class, ""),
                scopeInternal.getSingle(BiometricRequirementsUseCase.class, ""),
                scopeInternal.getSingle(ResetBiometricUseCaseImpl.class, ""),
                scopeInternal.getSingle(AppResetUseCase.class, ""),
                scopeInternal.getSingle(ABPNavigatorBackstack.class, ""),
                scopeInternal.getSingle(SchedulerProvider.class, ""),
                scopeInternal.getSingle(CompositeDisposable.class, ""),
                scopeInternal.getSingle(Resources.class, ""),
                scopeInternal.getSingle(GetCustomizationFileUseCase.class, "")
        );
    }

    /**
     * Registers the abstract type, so consumers request AppCodeChangeViewModel rather than the
     * Impl.
     */
    public static Class getType() {
        return AppCodeChangeViewModel.class;
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
