/*
 * Supplies ActivityRewardViewModel instances in two steps. create hands the scope, the abstract
 * type and this object to a lazily made ViewModelFactory. This object is also the
 * Factory.Instantiator, whose instantiate builds the ActivityRewardViewModelImpl from a view-state
 * subject, the navigator backstack, the customization and the points formatter.
 */
package de.torvonia.ma.abp.activities.ui.reward;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;
import de.torvonia.ma.abp.core.android.ui.ViewModelFactory;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Factory;
import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ActivityRewardViewModelImplMagnetFactory extends InstanceFactory
        implements Factory.Instantiator {

    /**
     * Created on the first create call and reused by every later call.
     */
    public ViewModelFactory<ActivityRewardViewModel> factory = null;

    public ActivityRewardViewModelImplMagnetFactory() {
    }

    @Override
    public Object create(Scope $scope) {
        if (factory == null) {
            factory = new ViewModelFactory<>();
        }
        // The UNSCOPED value passed here matches what getScoping returns, so both declarations
        // agree.
        return factory.create($scope, ActivityRewardViewModel.class, "", Scoping.UNSCOPED, this);
    }

    @Override
    public Object instantiate(Scope $scope) {
        final MagnetScope scopeInternal = (MagnetScope) $scope;
        // The raw BehaviorSubject is found only by the ACTIVITY_REWARD_VIEW_STATE_SUBJECT
        // qualifier; the other three dependencies use the empty qualifier.
        return new ActivityRewardViewModelImpl(
                scopeInternal.<BehaviorSubject>getSingle(BehaviorSubject.class, "ACTIVITY_REWARD_VIEW_STATE_SUBJECT"),
                scopeInternal.getSingle(ABPNavigatorBackstack.class, ""),
                scopeInternal.getSingle(Customization.class, ""),
                scopeInternal.getSingle(FormatPointsOrAmountUseCase.class, "")
        );
    }

    /**
     * Registers the abstract type, so lookups must ask for ActivityRewardViewModel rather than the
     * Impl.
     */
    public static Class getType() {
        return ActivityRewardViewModel.class;
    }

    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
