/*
 * Supplies PartnerSearchViewModel instances to the Magnet scope, and getType registers them under
 * the abstract class. create sends construction through a ViewModelFactory that is built once and
 * passes this object as the instantiator. instantiate then pulls seven dependencies from the scope
 * and builds a PartnerSearchViewModelImpl.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search;

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.qrcodepartner.usecase.SearchPartnersUseCase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class PartnerSearchViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
  /**
   * Created on the first create call and reused for every later call on the same factory object.
   */
  public ViewModelFactory<PartnerSearchViewModel> factory = null;

  public static Class getType() {
    return PartnerSearchViewModel.class;
  }

  public Object create(Scope scope) {
    if (factory == null) {
      factory = new ViewModelFactory<>();
    }
    // The empty classifier and UNSCOPED scoping passed here agree with what getScoping reports.
    return factory.create(scope, PartnerSearchViewModel.class, "", Scoping.UNSCOPED, this);
  }

  public Scoping getScoping() {
    return Scoping.UNSCOPED;
  }

  public Object instantiate(Scope scope) {
    MagnetScope mscope = (MagnetScope) scope;
    // Two BehaviorSubjects and two PublishSubjects are requested, so only the classifier strings
    // tell them apart. The subjects are raw types, so swapping a classifier, or the order of the
    // constructor arguments below, would hand the view model the wrong stream without any type
    // error.
    BehaviorSubject selectionStateSubject = mscope.getSingle(BehaviorSubject.class, "PARTNER_SELECTION_STATE_SUBJECT");
    PublishSubject mapFullscreenRequestSubject = mscope.getSingle(PublishSubject.class, "PARTNER_MAP_FULLSCREEN_REQUEST_SUBJECT");
    SchedulerProvider schedulerProvider = mscope.getSingle(SchedulerProvider.class, "");
    CompositeDisposable compositeDisposable = mscope.getSingle(CompositeDisposable.class, "");
    BehaviorSubject searchStateSubject = mscope.getSingle(BehaviorSubject.class, "PARTNER_SEARCH_STATE_SUBJECT");
    PublishSubject partnerSearchEffectPublisher = mscope.getSingle(PublishSubject.class, "PARTNER_SEARCH_EFFECT_PUBLISHER");
    SearchPartnersUseCase searchPartnersUseCase = mscope.getSingle(SearchPartnersUseCase.class, "");
    PartnerSearchViewModelImpl _partnerSearchViewModelImpl_1 = new PartnerSearchViewModelImpl(selectionStateSubject, mapFullscreenRequestSubject, schedulerProvider, compositeDisposable, searchStateSubject, partnerSearchEffectPublisher, searchPartnersUseCase);
    return _partnerSearchViewModelImpl_1;
  }
}
