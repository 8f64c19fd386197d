/*
 * Supplies ActivityDetailsViewModel to Magnet, built as ActivityDetailsViewModelImpl from twenty
 * singletons fetched in instantiate. The ViewModelFactory is built on the first create and kept in
 * a field for later calls. Three PublishSubjects and one BehaviorSubject are told apart only by
 * classifier strings, one of which must match ActivityDetailsBannerFragment's banner classifier.
 */
package de.torvonia.ma.abp.activities.ui.details;

import android.content.res.Resources;

import de.torvonia.ma.abp.activities.ValidateActivityDateBackendUseCaseImpl;
import de.torvonia.ma.abp.activities.ValidateActivityFrontendUseCase;
import de.torvonia.ma.abp.activities.ui.details.usecase.GenerateActivityDetailsUIContentUseCase;
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCase;
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoIntentCreator;
import de.torvonia.ma.abp.activities.ui.util.SubmitDateValidatorFactoryImpl;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.navigation.ActivityForResultRxLauncher;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl;
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl;
import de.torvonia.ma.abp.core.android.utils.UriInteractor;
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
 * create goes through a lazily built ViewModelFactory and passes this factory as its
 * Factory.Instantiator. instantiate resolves the twenty constructor dependencies from the scope.
 */
public final class ActivityDetailsViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Null until the first create, then reused by every later create on this factory object.
     */
    public ViewModelFactory<ActivityDetailsViewModel> factory = null;

    /**
     * Magnet files this factory under the abstract ActivityDetailsViewModel, so callers ask for
     * that type and receive the Impl built in instantiate.
     */
    public static Class getType() {
        return ActivityDetailsViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }
        // Passes an empty classifier and UNSCOPED, the same scoping that getScoping reports.
        return factory.create(scope, ActivityDetailsViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Scoping getScoping() {
        // With UNSCOPED, Magnet keeps no instance in any scope; any reuse of a view-model instance
        // is left to ViewModelFactory.
        return Scoping.UNSCOPED;
    }

    @Override
    public Object instantiate(Scope scope) {
        // The cast assumes Magnet's own scope class; any other Scope implementation throws
        // ClassCastException here.
        final MagnetScope magnetScope = (MagnetScope)scope;
        // The subjects are requested by raw class, so only the classifier separates the
        // permission, state, effect and banner subjects from each other.
        final PublishSubject paramExtra1 = magnetScope.getSingle(PublishSubject.class, "permission-result-source");
        // BehaviorSubject hands each new subscriber its most recent item, so a late observer of
        // the state subject still receives the latest state.
        final BehaviorSubject<ActivityDetailsViewState> paramExtra2 = magnetScope.getSingle(BehaviorSubject.class, "ACTIVITY_DETAILS_VIEW_STATE_SUBJECT");
        final PublishSubject<ActivityDetailsViewEffect> paramExtra3 = magnetScope.getSingle(PublishSubject.class, "ACTIVITY_DETAILS_VIEW_EFFECT_SUBJECT");
        // Must equal ActivityDetailsBannerFragment's bannerEventBusClassifier for both sides to
        // resolve the same name.
        final PublishSubject paramExtra4 = magnetScope.getSingle(PublishSubject.class, "ACTIVITY_DETAIL_BANNER_EVENT_SUBJECT");
        // This and the fifteen lookups after it use the empty default classifier.
        final CompositeDisposable paramExtra5 = magnetScope.getSingle(CompositeDisposable.class, "");
        final SubmitDateValidatorFactoryImpl paramExtra6 = magnetScope.getSingle(SubmitDateValidatorFactoryImpl.class, "");
        final ABPNavigatorBackstack paramExtra7 = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        final FitnessTrackerManager paramExtra8 = magnetScope.getSingle(FitnessTrackerManager.class, "");
        final SchedulerProvider paramExtra9 = magnetScope.getSingle(SchedulerProvider.class, "");
        final GenerateActivityDetailsUIContentUseCase paramExtra10 = magnetScope.getSingle(GenerateActivityDetailsUIContentUseCase.class, "");
        // Concrete Impl classes are requested here instead of interfaces, so their factories must
        // be registered under these exact types.
        final BottomBarNavigatorImpl paramExtra11 = magnetScope.getSingle(BottomBarNavigatorImpl.class, "");
        final ValidateActivityDateBackendUseCaseImpl paramExtra12 = magnetScope.getSingle(ValidateActivityDateBackendUseCaseImpl.class, "");
        final Resources paramExtra13 = magnetScope.getSingle(Resources.class, "");
        final PermissionSettingsIntentCreatorUseCaseImpl paramExtra14 = magnetScope.getSingle(PermissionSettingsIntentCreatorUseCaseImpl.class, "");
        final PhotoIntentCreator paramExtra15 = magnetScope.getSingle(PhotoIntentCreator.class, "");
        final ValidateActivityFrontendUseCase paramExtra16 = magnetScope.getSingle(ValidateActivityFrontendUseCase.class, "");
        final ActivityForResultRxLauncher paramExtra17 = magnetScope.getSingle(ActivityForResultRxLauncher.class, "");
        final UriInteractor paramExtra18 = magnetScope.getSingle(UriInteractor.class, "");
        final PhotoFileRotateUseCase paramExtra19 = magnetScope.getSingle(PhotoFileRotateUseCase.class, "");
        final NetworkManager paramExtra20 = magnetScope.getSingle(NetworkManager.class, "");
        // Arguments follow lookup order; the PublishSubjects in positions 1, 3 and 4 share one raw
        // type, so only their position routes each to the right constructor parameter.
        return new ActivityDetailsViewModelImpl(paramExtra1, paramExtra2, paramExtra3, paramExtra4, paramExtra5, paramExtra6, paramExtra7, paramExtra8, paramExtra9, paramExtra10, paramExtra11, paramExtra12, paramExtra13, paramExtra14, paramExtra15, paramExtra16, paramExtra17, paramExtra18, paramExtra19, paramExtra20);
    }
}
