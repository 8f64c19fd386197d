/*
 * Magnet factory for ChangeTaxIdViewModel: create routes through a lazily built ViewModelFactory
 * with this as the instantiator. instantiate fetches ten dependencies from the scope, four of them
 * Rx subjects distinguished by classifier, and passes them to ChangeTaxIdViewModelImpl.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid;

import android.content.res.Resources;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity;
import de.torvonia.ma.abp.taxid.TaxIdUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ChangeTaxIdViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    public ViewModelFactory<ChangeTaxIdViewModel> factory = null;

    public static Class getType() {
        return ChangeTaxIdViewModel.class;
    }

    @Override
    public Object create(Scope scope) {
        // Created once on first use, then reused for later calls on this instance.
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }
        return factory.create(scope, ChangeTaxIdViewModel.class, "", getScoping(), this);
    }

    @Override
    public Object instantiate(Scope scope) {
        // Requires a MagnetScope, since getSingle is called on that type; any other Scope fails
        // the cast.
        MagnetScope magnetScope = (MagnetScope) scope;
        BehaviorSubject behaviorSubject = magnetScope.getSingle(BehaviorSubject.class, "CHANGE_TAX_ID_STATE_SUBJECT");
        PublishSubject publishSubject = magnetScope.getSingle(PublishSubject.class, "CHANGE_TAX_ID_EFFECT_SUBJECT");
        // Two BehaviorSubjects and two PublishSubjects share raw types, so only these classifier
        // strings keep them apart.
        BehaviorSubject behaviorSubject2 = magnetScope.getSingle(BehaviorSubject.class, "TAX_ID_INFORMATION");
        // Unlike the banner subject in the more menu factory, this one is fetched under the
        // classifier global-banner-state.
        PublishSubject publishSubject2 = magnetScope.getSingle(PublishSubject.class, "global-banner-state");
        ABPNavigatorBackstack aBPNavigatorBackstack = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        TaxIdUseCase taxIdUseCase = magnetScope.getSingle(TaxIdUseCase.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        Resources resources = magnetScope.getSingle(Resources.class, "");
        CreateWebViewExternalActivity createWebViewExternalActivity = magnetScope.getSingle(CreateWebViewExternalActivity.class, "");
        // Argument order must match the constructor; swapping same-typed subjects would compile
        // but would wire the wrong streams.
        return new ChangeTaxIdViewModelImpl(behaviorSubject, publishSubject, behaviorSubject2, publishSubject2, aBPNavigatorBackstack, taxIdUseCase, compositeDisposable, schedulerProvider, resources, createWebViewExternalActivity);
    }

    @Override
    public Scoping getScoping() {
        // UNSCOPED is also the value that create passes to ViewModelFactory.
        return Scoping.UNSCOPED;
    }
}
