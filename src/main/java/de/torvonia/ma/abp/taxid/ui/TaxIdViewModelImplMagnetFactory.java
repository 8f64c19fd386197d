/*
 * Plugs TaxIdViewModelImpl into Magnet through ViewModelFactory. create makes the ViewModelFactory
 * on its first call, keeps it in a field, and passes it the scope, the abstract TaxIdViewModel
 * type, UNSCOPED scoping and this object. instantiate resolves nine dependencies and builds the
 * implementation. Four of them are raw RxJava subjects fetched by classifier strings, so each
 * classifier here must match the one its provider is registered with.
 */
package de.torvonia.ma.abp.taxid.ui;

import android.content.Context;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase;
import de.torvonia.ma.abp.taxid.TaxIdUseCase;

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
 * the TaxIdViewModelImpl.
 */
public final class TaxIdViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Set lazily by create and reused on every later call on this factory object.
     */
    public ViewModelFactory<TaxIdViewModel> factory = null;
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        if (factory == null) {
            factory = new ViewModelFactory<TaxIdViewModel>();
        }

        return factory.create(_scope, TaxIdViewModel.class, "", this.getScoping(), this);
    }

    @NotNull
    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    @NotNull
    public static Class getType() {
        return TaxIdViewModel.class;
    }

    @Override
    @NotNull
    public Object instantiate(@NotNull Scope _scope) {
        MagnetScope scope = (MagnetScope) _scope;

        // TaxIdUseCase is requested by its interface, which is the type
        // TaxIdUseCaseImplMagnetFactory's getType offers.
        TaxIdUseCase taxIdUseCase = scope.getSingle(TaxIdUseCase.class, "");
        GetCustomizationFileUseCase getCustomizationFileUseCase = scope.getSingle(GetCustomizationFileUseCase.class, "");
        CompositeDisposable compositeDisposable = scope.getSingle(CompositeDisposable.class, "");
        // The three BehaviorSubjects share one raw type and differ only by classifier, so swapping
        // two classifiers would still compile but feed the wrong subject into the constructor.
        BehaviorSubject behaviorSubjectTaxIdInformation =
                scope.getSingle(BehaviorSubject.class, "TAX_ID_INFORMATION");
        BehaviorSubject behaviorSubjectViewState =
                scope.getSingle(BehaviorSubject.class, "TAX_ID_VIEW_STATE_SUBJECT");
        PublishSubject publishSubjectViewEffect =
                scope.getSingle(PublishSubject.class, "TAX_ID_VIEW_EFFECT_SUBJECT");
        BehaviorSubject behaviorSubjectRefreshIndicator =
                scope.getSingle(BehaviorSubject.class, "RELOAD_TAX_ID_INDICATOR");
        ABPNavigatorBackstack navigatorBackstack = scope.getSingle(ABPNavigatorBackstack.class, "");
        Context context = scope.getSingle(Context.class, "");
        // The constructor order matters because the three BehaviorSubjects have the same type: tax
        // id information, then view state, then refresh indicator, with the effect PublishSubject
        // between the last two.
        return new TaxIdViewModelImpl(
                taxIdUseCase,
                getCustomizationFileUseCase,
                compositeDisposable,
                behaviorSubjectTaxIdInformation,
                behaviorSubjectViewState,
                publishSubjectViewEffect,
                behaviorSubjectRefreshIndicator,
                navigatorBackstack,
                context);
    }
}
