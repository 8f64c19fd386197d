package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

/**
 * ViewModel for the [BonusPayoutDetailsFragment].
 */
public abstract class BonusPayoutDetailsViewModel extends ViewModel {

    /**
     * Process a user action within the [BonusPayoutDetailsFragment].
     *
     * @param action The user action to process.
     * @return Completable complete when the user action has been processed; otherwise an error.
     */
    public abstract Completable onAction(BonusPayoutDetailsViewAction action);

    /** The states the fragment renders. */
    public abstract Observable<BonusPayoutDetailsViewState> observeState();

}
