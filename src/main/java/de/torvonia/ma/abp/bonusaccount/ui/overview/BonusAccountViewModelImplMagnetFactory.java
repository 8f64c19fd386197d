/*
 * Magnet factory for BonusAccountViewModel that routes creation through a ViewModelFactory and
 * builds the concrete BonusAccountViewModelImpl in its Instantiator callback. create lazily makes
 * one ViewModelFactory per factory instance and passes itself along, so the dependency wiring in
 * instantiate runs only when that ViewModelFactory calls back. The qualified subjects and
 * observables it pulls, such as the view-state, view-effect, banner-event and paging-data ones,
 * must be registered in the scope under exactly these names.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview;

import android.content.res.Resources;

import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.CachePagingDataUseCase;
import de.torvonia.ma.abp.bonusaccount.ui.overview.usecase.FilterBonusPagingDataWorkaroundUseCase;
import de.torvonia.ma.abp.bonusaccount.usecase.GetBonusAccountHeaderUseCase;
import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase;
import de.torvonia.ma.abp.bonusaccount.usecase.InvalidateBonusRelatedEntitiesUseCaseImpl;
import de.torvonia.ma.abp.bonusaccount.usecase.OfflineAttestationUseCase;
import de.torvonia.ma.abp.core.android.NetworkManager;
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.ratings.RatingsManager;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BonusAccountViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Built on the first create call and reused by every later call on this factory instance; null
     * until then.
     */
    public ViewModelFactory<BonusAccountViewModel> factory = null;

    public static Class getType() {
        return BonusAccountViewModel.class;
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    /**
     * Resolves each collaborator of the implementation with getSingle by type and qualifier, in
     * the exact order of the BonusAccountViewModelImpl constructor. Adding or reordering a
     * constructor parameter means editing this argument list to match.
     */
    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        return new BonusAccountViewModelImpl(magnetScope.getSingle(GetBonusAccountHeaderUseCase.class, ""), magnetScope.getSingle(BehaviorSubject.class, "BONUSACCOUNT_ID_VIEW_STATE_SUBJECT"), magnetScope.getSingle(PublishSubject.class, "BONUSACCOUNT_ID_VIEW_EFFECT_SUBJECT"), magnetScope.getSingle(PublishSubject.class, "global-banner-state"), magnetScope.getSingle(Customization.class, ""), magnetScope.getSingle(NetworkManager.class, ""), magnetScope.getSingle(OfflineAttestationUseCase.class, ""), magnetScope.getSingle(ABPNavigatorBackstack.class, ""), magnetScope.getSingle(GetPayoutPossibleUseCase.class, ""), magnetScope.getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION"), magnetScope.getSingle(RatingsManager.class, ""), magnetScope.getSingle(Environment.class, ""), magnetScope.getSingle(InvalidateBonusRelatedEntitiesUseCaseImpl.class, ""), magnetScope.getSingle(FilterBonusPagingDataWorkaroundUseCase.class, "FILTER_BONUS_PAGING_DATA_WORKAROUND_USE_CASE"), magnetScope.getSingle(CachePagingDataUseCase.class, ""), magnetScope.getSingle(PublishSubject.class, "BONUS_ACCOUNT_BANNER_EVENT_SUBJECT"), magnetScope.getSingle(Resources.class, ""), magnetScope.getSingle(SchedulerProvider.class, ""), magnetScope.getSingle(CompositeDisposable.class, ""), magnetScope.getSingle(BehaviorSubject.class, "FILTER_BONUS_ACCOUNT_SELECTION_INFORMATION"), magnetScope.getSingle(Observable.class, "BONUS_ACCOUNT_PAGING_DATA_OBSERVABLE"));
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        // Hands this factory in as the instantiator, together with the abstract
        // BonusAccountViewModel type and UNSCOPED scoping, so ViewModelFactory decides when
        // instantiate is invoked.
        return this.factory.create(scope, BonusAccountViewModel.class, "", Scoping.UNSCOPED, this);
    }
}
