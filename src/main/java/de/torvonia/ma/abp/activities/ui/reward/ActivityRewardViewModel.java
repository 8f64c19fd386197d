/*
 * Declares a ViewModel base whose only operation turns an ActivityRewardViewAction into a
 * Completable.
 */
package de.torvonia.ma.abp.activities.ui.reward;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ActivityRewardViewModel extends ViewModel {
    public abstract Completable onAction(ActivityRewardViewAction action);
}
