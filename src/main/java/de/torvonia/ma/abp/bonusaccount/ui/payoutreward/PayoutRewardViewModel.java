package de.torvonia.ma.abp.bonusaccount.ui.payoutreward;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * ViewModel for the [PayoutRewardFragment].
 */
public abstract class PayoutRewardViewModel extends ViewModel {

    /**
     * Process a user action within the [PayoutRewardFragment].
     *
     * @param action The user action to process.
     * @return Completable complete when the user action has been processed; otherwise an error.
     */
    public abstract Completable onAction(PayoutRewardViewAction action);

}
