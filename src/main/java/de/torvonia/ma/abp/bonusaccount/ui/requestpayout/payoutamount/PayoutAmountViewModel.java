package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * ViewModel for the payout amount screen.
 */
public abstract class PayoutAmountViewModel extends ViewModel {

    /**
     * Process a user action within the payout amount screen.
     *
     * @param action The user action to process.
     * @return Completable complete when the user action has been processed; otherwise an error.
     */
    public abstract Completable onAction(PayoutAmountViewAction action);

}
