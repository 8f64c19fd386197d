/*
 * Supplies ObserveSelriraLockedStateViewModel through Magnet: create passes the scope, abstract
 * type, empty name, UNSCOPED and this factory to a lazily built ViewModelFactory, and instantiate
 * resolves seven dependencies from the request scope, including a named effect PublishSubject and
 * a named state BehaviorSubject, then constructs the Impl.
 */
package de.torvonia.ma.abp.selrira.ui.lockobserver;

import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ObserveSelriraLockedStateViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by later calls on the same factory.
     */
    public ViewModelFactory<ObserveSelriraLockedStateViewModel> factory = null;
    /**
     * Returns the abstract view model type rather than the Impl class that instantiate builds.
     */
    static public Class getType() {
        return ObserveSelriraLockedStateViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        if (factory == null)
            factory = new ViewModelFactory();
        return factory.create(scope, de.torvonia.ma.abp.selrira.ui.lockobserver.ObserveSelriraLockedStateViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope requestScope) {
        // The request scope must be a MagnetScope, or the cast throws ClassCastException before
        // any dependency is resolved.
        MagnetScope scope = (MagnetScope) requestScope;
        // Both subjects are looked up by their names SELRIRA_LOCKED_VIEW_EFFECT_SUBJECT and
        // SELRIRA_LOCKED_STATE_SUBJECT, so renaming a binding breaks this lookup. They are raw
        // types, so element types go unchecked. The seven arguments must keep the constructor
        // order.
        return new ObserveSelriraLockedStateViewModelImpl(scope.getSingle(io.reactivex.subjects.PublishSubject.class, "SELRIRA_LOCKED_VIEW_EFFECT_SUBJECT"), scope.getSingle(io.reactivex.subjects.BehaviorSubject.class, "SELRIRA_LOCKED_STATE_SUBJECT"), scope.getSingle(de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase.class, ""), scope.getSingle(de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack.class, ""), scope.getSingle(io.reactivex.disposables.CompositeDisposable.class, ""), scope.getSingle(de.torvonia.ma.abp.core.android.rx.SchedulerProvider.class, ""), scope.getSingle(de.torvonia.ma.abp.selrira.preferences.SelriraPreferences.class, ""));
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
