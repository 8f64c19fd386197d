/*
 * Lets Magnet build PartnerDetailsViewModelImpl when PartnerDetailsViewModel is requested. create
 * forwards to a ViewModelFactory held in a field, passing UNSCOPED scoping and this object as the
 * instantiator. instantiate gathers three subjects and five services from the scope, in the order
 * the constructor expects.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase;
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerDetailsViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Null until the first create call; the ViewModelFactory built then is reused for later
     * requests through this factory instance.
     */
    public ViewModelFactory<PartnerDetailsViewModel> factory = null;

    public PartnerDetailsViewModelImplMagnetFactory() {
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }

        return this.factory.create(scope, PartnerDetailsViewModel.class, "", Scoping.UNSCOPED, this);
    }

    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        // Details state and selection state come in as BehaviorSubjects, so the model sees the
        // latest emitted value when it subscribes. Permission results arrive on a PublishSubject,
        // which delivers only new items.
        BehaviorSubject detailsStatePublisher = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_DETAILS_STATE_PUBLISHER");
        PublishSubject permissionResultSource = magnetScope.getSingle(PublishSubject.class, "permission-result-source");
        BehaviorSubject selectionStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        CheckPermissionUseCase checkPermissionUseCase = magnetScope.getSingle(CheckPermissionUseCase.class, "");
        GetLatestLocationUseCase getLatestLocationUseCase = magnetScope.getSingle(GetLatestLocationUseCase.class, "");
        ABPNavigatorBackstack navigatorBackstack = magnetScope.getSingle(ABPNavigatorBackstack.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        // The argument order follows the constructor. Because the subject types are raw, mixing up
        // the two BehaviorSubject arguments would compile unnoticed.
        return new PartnerDetailsViewModelImpl(detailsStatePublisher, permissionResultSource, selectionStateSubject, schedulerProvider, checkPermissionUseCase, getLatestLocationUseCase, navigatorBackstack, compositeDisposable);
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public static Class getType() {
        return PartnerDetailsViewModel.class;
    }
}
