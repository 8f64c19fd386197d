/*
 * Produces the GarlerexViewModel. The create method hands construction to a ViewModelFactory, and
 * instantiate looks up what GarlerexViewModelImpl needs: the state and effect subjects, the core
 * connection use case and a GoBackWithResultUseCase, each chosen by classifier where one is given.
 */
package de.torvonia.ma.abp.tracker.garlerex.ui;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.tracker.garlerex.ui.usecase.GoBackWithResultUseCase;
import de.torvonia.ma.abp.tracker.garlerex.usecases.GarlerexCoreConnectionUseCase;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GarlerexViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {

    /**
     * UNSCOPED means no scope keeps the result, so every resolution runs create again.
     */
    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public static Class getType() {
        return GarlerexViewModel.class;
    }

    /**
     * This field is null until the first create call. After that, later calls on this same factory
     * object reuse it.
     */
    public ViewModelFactory<GarlerexViewModel> factory = null;

    @Override
    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }
        // Passes this as the instantiator, so building the GarlerexViewModelImpl itself goes through
        // instantiate below.
        return this.factory.create(scope, GarlerexViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope scope) {
        // The subjects are looked up by classifier, so no other BehaviorSubject or PublishSubject
        // bindings in the scope are picked up.
        BehaviorSubject stateSubject = ((MagnetScope) scope).getSingle(BehaviorSubject.class, "GARLEREX_VIEW_STATE_SUBJECT");
        PublishSubject effectSubject = ((MagnetScope) scope).getSingle(PublishSubject.class, "GARLEREX_VIEW_EFFECT_SUBJECT");
        GarlerexCoreConnectionUseCase coreConnectionUseCase = ((MagnetScope) scope).getSingle(GarlerexCoreConnectionUseCase.class, "");
        // Only the GO_TO_CONNECT_GARLEREX_FOR_RESULT binding of this type is used, and it becomes
        // the constructor's fourth argument.
        GoBackWithResultUseCase goToConnectGarlerexForResultUseCase = ((MagnetScope) scope).getSingle(GoBackWithResultUseCase.class, "GO_TO_CONNECT_GARLEREX_FOR_RESULT");
        return new GarlerexViewModelImpl(stateSubject, effectSubject, coreConnectionUseCase, goToConnectGarlerexForResultUseCase);
    }
}
