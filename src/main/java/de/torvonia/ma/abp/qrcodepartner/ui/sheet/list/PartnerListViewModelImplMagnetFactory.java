/*
 * Wires PartnerListViewModelImpl into Magnet behind the abstract PartnerListViewModel type. create
 * builds a ViewModelFactory on first use and hands it this object; the factory calls back through
 * instantiate to build the model. instantiate fetches four subjects and five services from the
 * scope and passes them, in constructor order, to PartnerListViewModelImpl.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase;
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase;
import de.torvonia.ma.abp.qrcodepartner.usecase.ProvideFilteredPartnersUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerListViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Stays null until create first runs; that ViewModelFactory then serves every later call on
     * this factory instance.
     */
    public ViewModelFactory<PartnerListViewModel> factory = null;

    public PartnerListViewModelImplMagnetFactory() {
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }

        return this.factory.create(scope, PartnerListViewModel.class, "", Scoping.UNSCOPED, this);
    }

    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        PublishSubject permissionResultSource = magnetScope.getSingle(PublishSubject.class, "permission-result-source");
        BehaviorSubject selectionStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT");
        BehaviorSubject listStatePublisher = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_LIST_STATE_PUBLISHER");
        // Location arrives through a BehaviorSubject, so the model can read the most recent
        // location when it subscribes, in addition to the GetLatestLocationUseCase fetched below.
        BehaviorSubject locationSubject = magnetScope.getSingle(BehaviorSubject.class, "LOCATION_SUBJECT");
        CheckPermissionUseCase checkPermissionUseCase = magnetScope.getSingle(CheckPermissionUseCase.class, "");
        GetLatestLocationUseCase getLatestLocationUseCase = magnetScope.getSingle(GetLatestLocationUseCase.class, "");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        ProvideFilteredPartnersUseCase provideFilteredPartnersUseCase = magnetScope.getSingle(ProvideFilteredPartnersUseCase.class, "");
        // Three of the four subjects share the raw BehaviorSubject type, so passing them in the
        // wrong order would compile. Only the classifiers and the argument order keep them apart.
        return new PartnerListViewModelImpl(permissionResultSource, selectionStateSubject, listStatePublisher, locationSubject, checkPermissionUseCase, getLatestLocationUseCase, compositeDisposable, schedulerProvider, provideFilteredPartnersUseCase);
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public static Class getType() {
        return PartnerListViewModel.class;
    }
}
