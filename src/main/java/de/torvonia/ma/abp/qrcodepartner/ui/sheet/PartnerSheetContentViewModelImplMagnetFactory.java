/*
 * Provides PartnerSheetContentViewModel through Magnet. create delegates to a ViewModelFactory
 * built on first use and passes this object as the instantiator. instantiate then reads two
 * BehaviorSubjects by classifier, plus a CompositeDisposable and a SchedulerProvider, from the
 * scope and builds PartnerSheetContentViewModelImpl from them.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerSheetContentViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    public ViewModelFactory<PartnerSheetContentViewModel> factory = null;

    public PartnerSheetContentViewModelImplMagnetFactory() {
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory();
        }

        return this.factory.create(scope, PartnerSheetContentViewModel.class, "", Scoping.UNSCOPED, this);
    }

    /**
     * Both subjects have the raw BehaviorSubject type, so only their classifiers keep them apart,
     * and swapping the first two constructor arguments would still compile.
     */
    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        BehaviorSubject selectionStateSubject = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT");
        BehaviorSubject sheetEffectPublisher = magnetScope.getSingle(BehaviorSubject.class, "PARTNER_SHEET_EFFECT_PUBLISHER");
        CompositeDisposable compositeDisposable = magnetScope.getSingle(CompositeDisposable.class, "");
        SchedulerProvider schedulerProvider = magnetScope.getSingle(SchedulerProvider.class, "");
        return new PartnerSheetContentViewModelImpl(selectionStateSubject, sheetEffectPublisher, compositeDisposable, schedulerProvider);
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    /**
     * Callers request the abstract type returned here, not the Impl class.
     */
    public static Class getType() {
        return PartnerSheetContentViewModel.class;
    }
}
