/*
 * Registers the partner-map view model with Magnet under the abstract PartnerMapViewModel type. A
 * request goes to create, which hands the work to a ViewModelFactory built on first use. When a
 * new model is needed, instantiate pulls eight RxJava subjects by classifier and six services from
 * the same scope and passes all fourteen to DefaultPartnerMapViewModel. The subjects are looked up
 * here rather than created, so the model talks to the rest of the screen only through whatever
 * instances the scope holds under those classifiers.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map;

import de.torvonia.ma.abp.core.android.navigation.ActivityForResultRxLauncher;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase;
import de.torvonia.ma.abp.qrcodepartner.usecase.AllPartnersBoundsUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class DefaultPartnerMapViewModelMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Null until the first create call builds it; that instance is then reused for every later
     * request through this factory object.
     */
    public ViewModelFactory<PartnerMapViewModel> factory = null;

    public DefaultPartnerMapViewModelMagnetFactory() {
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }

        // This factory passes itself as the Factory.Instantiator, so the concrete model is built
        // by instantiate below.
        return this.factory.create(scope, PartnerMapViewModel.class, "", Scoping.UNSCOPED, this);
    }

    /**
     * All dependencies are read before the constructor call, and the argument order must match
     * DefaultPartnerMapViewModel's constructor. Several arguments share the raw types
     * PublishSubject and BehaviorSubject, so a swapped pair would still compile.
     */
    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        // Subjects are told apart only by their string classifier. The PublishSubject ones pass on
        // only items emitted after a subscription starts, while the BehaviorSubject ones also
        // replay their latest value to each new subscriber.
        PublishSubject permissionResultSource = magnetScope.getSingle(PublishSubject.class, "permission-result-source");
        BehaviorSubject bottomSheetStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_BOTTOM_SHEET_STATE_SUBJECT");
        PublishSubject mapEffectPublisher = magnetScope.getSingle(PublishSubject.class, "PARTNER_MAP_EFFECT_PUBLISHER");
        BehaviorSubject mapStatePublisher = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_MAP_STATE_PUBLISHER");
        BehaviorSubject selectionStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT");
        BehaviorSubject mapBoundariesSubject = magnetScope.getSingle(BehaviorSubject.class, "CURRENT_MAP_BOUNDARIES_SUBJECT");
        PublishSubject fullscreenRequestSubject = magnetScope.getSingle(PublishSubject.class, "PARTNER_MAP_FULLSCREEN_REQUEST_SUBJECT");
        BehaviorSubject searchStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SEARCH_STATE_SUBJECT");
        CheckPermissionUseCase checkPermissionUseCase = magnetScope.getSingle(CheckPermissionUseCase.class, "");
        AllPartnersBoundsUseCase allPartnersBoundsUseCase = magnetScope.getSingle(AllPartnersBoundsUseCase.class, "");
        PermissionSettingsIntentCreatorUseCaseImpl permissionSettingsIntentCreator = magnetScope.getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, "");
        ActivityForResultRxLauncher activityForResultLauncher = magnetScope.getSingle(ActivityForResultRxLauncher.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        return new DefaultPartnerMapViewModel(permissionResultSource, bottomSheetStateSubject, mapEffectPublisher, mapStatePublisher, selectionStateSubject, mapBoundariesSubject, fullscreenRequestSubject, searchStateSubject, checkPermissionUseCase, allPartnersBoundsUseCase, permissionSettingsIntentCreator, activityForResultLauncher, compositeDisposable, schedulerProvider);
    }

    /**
     * Matches the Scoping.UNSCOPED value that create passes to ViewModelFactory.
     */
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    /**
     * Reports the abstract type rather than DefaultPartnerMapViewModel, so callers request the
     * model by PartnerMapViewModel.
     */
    public static Class getType() {
        return PartnerMapViewModel.class;
    }
}
