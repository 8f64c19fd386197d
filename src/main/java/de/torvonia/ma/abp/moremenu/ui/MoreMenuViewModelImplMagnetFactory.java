/*
 * Magnet factory for MoreMenuViewModel: create hands the scope to a lazily made ViewModelFactory,
 * passing itself as the instantiator. instantiate pulls twelve dependencies from the scope by type
 * and classifier and passes them to MoreMenuViewModelImpl. The three Rx subjects are told apart
 * only by their classifier strings, so changing one of those strings selects a different
 * registration.
 */
package de.torvonia.ma.abp.moremenu.ui;

import android.content.res.Resources;

import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rooting.CheckRootingUseCaseImpl;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class MoreMenuViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on this factory instance.
     */
    public ViewModelFactory<MoreMenuViewModel> factory = null;

    public static Class getType() {
        return MoreMenuViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (this.factory == null)
            this.factory = new ViewModelFactory();
        // Passes this as the Factory.Instantiator, so the constructor wiring in instantiate is the
        // code that builds the view model; the empty classifier and the UNSCOPED value from
        // getScoping describe the request.
        return this.factory.create(scope, MoreMenuViewModel.class, "", getScoping(), this);
    }

    @Override
    public Object instantiate(Scope scope) {
        // getSingle is declared on MagnetScope, so the scope passed in must be of that type or the
        // cast throws ClassCastException.
        MagnetScope magnetScope = (MagnetScope) scope;
        BehaviorSubject behaviorSubject = magnetScope.getSingle(BehaviorSubject.class, "MORE_MENU_STATE_SUBJECT");
        PublishSubject publishSubject = magnetScope.getSingle(PublishSubject.class, "MORE_MENU_EFFECTS_SUBJECT");
        ABPNavigatorBackstack aBPNavigatorBackstack = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        // Uses the same classifier string that MoreMenuBannerFragment returns as its banner event
        // bus classifier.
        PublishSubject publishSubject2 = magnetScope.getSingle(PublishSubject.class, "MORE_MENU_BANNER_EVENT_SUBJECT");
        RenderVersionAndUsernameUseCase renderVersionAndUsernameUseCase = magnetScope.getSingle(RenderVersionAndUsernameUseCase.class, "");
        PersistenceStateManager persistenceStateManager = magnetScope.getSingle(PersistenceStateManager.class, "");
        BiometricRequirementsUseCase biometricRequirementsUseCase = magnetScope.getSingle(BiometricRequirementsUseCase.class, "");
        GetCustomizationFileUseCase getCustomizationFileUseCase = magnetScope.getSingle(GetCustomizationFileUseCase.class, "");
        CheckRootingUseCaseImpl checkRootingUseCaseImpl = magnetScope.getSingle(CheckRootingUseCaseImpl.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        Resources resources = magnetScope.getSingle(Resources.class, "");
        // Arguments follow the constructor's order; both PublishSubjects share a raw type, so
        // swapping them would still compile but would cross the effects and banner streams.
        return new MoreMenuViewModelImpl(behaviorSubject,
                publishSubject,
                aBPNavigatorBackstack,
                publishSubject2,
                renderVersionAndUsernameUseCase,
                persistenceStateManager,
                biometricRequirementsUseCase,
                getCustomizationFileUseCase,
                checkRootingUseCaseImpl,
                compositeDisposable,
                schedulerProvider,
                resources);
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
