/*
 * Binds PartnerContainerViewModel in Magnet to PartnerContainerViewModelImpl. Creation is
 * delegated to a lazily built ViewModelFactory, which calls back into instantiate.
 */
package de.torvonia.ma.abp.qrcodepartner.ui;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PartnerContainerViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator { static public Class getType() { return de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModel.class; } public PartnerContainerViewModelImplMagnetFactory() {  }
        /**
         * Null until the first create call, then reused for the life of this factory object.
         */
        public de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModel> factory = null;
        @Override public Object create(Scope scope) {
          if(this.factory == null){ this.factory = new de.torvonia.ma.abp.core.android.ui.ViewModelFactory<de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModel>(); }
          return this.factory.create(scope, de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModel.class, "", Scoping.UNSCOPED, this);
        }
          @Override public Scoping getScoping() {
            // Matches the UNSCOPED policy that create passes to the ViewModelFactory.
            return Scoping.UNSCOPED;
          }

            @Override public Object instantiate(Scope scope) {
              // The constructor receives five named subjects, a CompositeDisposable and a
              // SchedulerProvider. Three lookups ask for BehaviorSubject and two for
              // PublishSubject, so the name strings alone decide which subject fills each
              // argument. Reordering them would compile but would mix up the bottom sheet,
              // selection and search state.
              return new de.torvonia.ma.abp.qrcodepartner.ui.PartnerContainerViewModelImpl(
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.PublishSubject.class, "PARTNER_MAP_FULLSCREEN_REQUEST_SUBJECT"),
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.BehaviorSubject.class, "PARTNER_BOTTOM_SHEET_STATE_SUBJECT"),
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT"),
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.BehaviorSubject.class, "PARTNER_SEARCH_STATE_SUBJECT"),
                           ((MagnetScope) scope).getSingle(io.reactivex.subjects.PublishSubject.class, "PARTNER_CONTAINER_EFFECT_SUBJECT"),
                           ((MagnetScope) scope).getSingle(io.reactivex.disposables.CompositeDisposable.class, ""),
                           ((MagnetScope) scope).getSingle(de.torvonia.ma.abp.core.android.rx.SchedulerProvider.class, ""));
          }

}
