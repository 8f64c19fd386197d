/*
 * Wires StatusLevelViewModelImpl into Magnet through ViewModelFactory. create builds that
 * ViewModelFactory lazily and hands it the scope, the abstract StatusLevelViewModel type, the
 * scoping and this object. instantiate then resolves six constructor arguments from the scope. Two
 * of those arguments are subjects told apart only by classifier strings, and these strings must
 * match the classifiers their providers are registered with.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;
import de.torvonia.ma.abp.statuslevel.GetStatusLevelUseCaseImpl;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

import org.jetbrains.annotations.NotNull;

/**
 * The ViewModelFactory receives this object as Factory.Instantiator, and instantiate below builds
 * the StatusLevelViewModelImpl.
 */
public final class StatusLevelViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Null until the first create call and kept afterwards, so later calls on this factory object
     * reuse the same ViewModelFactory.
     */
    public ViewModelFactory<StatusLevelViewModel> factory = null;

    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }

        return this.factory.create(_scope, StatusLevelViewModel.class, "", getScoping(), this);
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        // UNSCOPED is also passed on to ViewModelFactory in create, so both places see the same
        // scoping.
        return Scoping.UNSCOPED;
    }

    @NotNull
    public static Class getType() {
        // Registered under the abstract type, so consumers request StatusLevelViewModel and never
        // name the implementation.
        return StatusLevelViewModel.class;
    }

    @Override
    @NotNull
    public Object instantiate(@NotNull Scope _scope) {
        MagnetScope scope = (MagnetScope) _scope;

        // The raw BehaviorSubject and PublishSubject lookups differ only by these classifiers; the
        // banner classifier equals StatusLevelBannerFragment's bannerEventBusClassifier.
        BehaviorSubject viewStateSubject = scope.getSingle(BehaviorSubject.class, "STATUS_LEVEL_VIEW_STATE_SUBJECT");
        GetStatusLevelUseCaseImpl getStatusLevelUseCase = scope.getSingle(GetStatusLevelUseCaseImpl.class, "");
        FormatPointsOrAmountUseCase formatPointsOrAmountUseCase = scope.getSingle(FormatPointsOrAmountUseCase.class, "");
        Resources resources = scope.getSingle(Resources.class, "");
        CompositeDisposable disposables = scope.getSingle(CompositeDisposable.class, "");
        PublishSubject bannerEventSubject = scope.getSingle(PublishSubject.class, "STATUS_LEVEL_BANNER_EVENT_SUBJECT");

        return new StatusLevelViewModelImpl(
                viewStateSubject,
                getStatusLevelUseCase,
                formatPointsOrAmountUseCase,
                resources,
                disposables,
                bannerEventSubject);
    }
}
