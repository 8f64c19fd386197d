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

/**
 * Builds the view model through ViewModelFactory, which calls back into instantiate.
 */
public final class BonusAccountViewModelImplMagnetFactory extends InstanceFactory implements Factory.Instantiator {
    /**
     * Created on first create call and reused for later ones.
     */
    public ViewModelFactory<BonusAccountViewModel> factory = null;

    public static Class getType() {
        return BonusAccountViewModel.class;
    }

    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }

    public Object instantiate(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // Argument order must match the BonusAccountViewModelImpl constructor. Several arguments
        // share a type, such as three PublishSubjects and three BehaviorSubjects, and only the
        // qualifier string tells them apart. Swapping two of them still compiles but wires the
        // wrong stream. An empty qualifier asks for the unnamed instance of that type. The scope
        // must be a MagnetScope, or the cast throws ClassCastException.
        return new BonusAccountViewModelImpl((GetBonusAccountHeaderUseCase) magnetScope.getSingle(GetBonusAccountHeaderUseCase.class, ""), (BehaviorSubject) magnetScope.getSingle(BehaviorSubject.class, "BONUSACCOUNT_ID_VIEW_STATE_SUBJECT"), (PublishSubject) magnetScope.getSingle(PublishSubject.class, "BONUSACCOUNT_ID_VIEW_EFFECT_SUBJECT"), (PublishSubject) magnetScope.getSingle(PublishSubject.class, "global-banner-state"), (Customization) magnetScope.getSingle(Customization.class, ""), (NetworkManager) magnetScope.getSingle(NetworkManager.class, ""), (OfflineAttestationUseCase) magnetScope.getSingle(OfflineAttestationUseCase.class, ""), (ABPNavigatorBackstack) magnetScope.getSingle(ABPNavigatorBackstack.class, ""), (GetPayoutPossibleUseCase) magnetScope.getSingle(GetPayoutPossibleUseCase.class, ""), (BehaviorSubject) magnetScope.getSingle(BehaviorSubject.class, "BANK_SELECTION_INFORMATION"), (RatingsManager) magnetScope.getSingle(RatingsManager.class, ""), (Environment) magnetScope.getSingle(Environment.class, ""), (InvalidateBonusRelatedEntitiesUseCaseImpl) magnetScope.getSingle(InvalidateBonusRelatedEntitiesUseCaseImpl.class, ""), (FilterBonusPagingDataWorkaroundUseCase) magnetScope.getSingle(FilterBonusPagingDataWorkaroundUseCase.class, "FILTER_BONUS_PAGING_DATA_WORKAROUND_USE_CASE"), (CachePagingDataUseCase) magnetScope.getSingle(CachePagingDataUseCase.class, ""), (PublishSubject) magnetScope.getSingle(PublishSubject.class, "BONUS_ACCOUNT_BANNER_EVENT_SUBJECT"), (Resources) magnetScope.getSingle(Resources.class, ""), (SchedulerProvider) magnetScope.getSingle(SchedulerProvider.class, ""), (CompositeDisposable) magnetScope.getSingle(CompositeDisposable.class, ""), (BehaviorSubject) magnetScope.getSingle(BehaviorSubject.class, "FILTER_BONUS_ACCOUNT_SELECTION_INFORMATION"), (Observable) magnetScope.getSingle(Observable.class, "BONUS_ACCOUNT_PAGING_DATA_OBSERVABLE"));
    }

    public Object create(Scope scope) {
        if (this.factory == null) {
            this.factory = new ViewModelFactory<>();
        }
        // Passes this factory as the instantiator with an empty qualifier and no scoping.
        return this.factory.create(scope, BonusAccountViewModel.class, "", Scoping.UNSCOPED, this);
    }
}
