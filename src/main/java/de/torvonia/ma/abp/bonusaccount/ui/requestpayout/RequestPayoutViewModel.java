package de.torvonia.ma.abp.bonusaccount.ui.requestpayout;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * ViewModel for the [RequestPayoutFragment].
 */
public abstract class RequestPayoutViewModel extends ViewModel {

    /**
     * Process a user action within the [RequestPayoutFragment].
     *
     * @param action The user action to process.
     * @return Completable complete when the user action has been processed; otherwise an error.
     */
    public abstract Completable onAction(RequestPayoutAction action);

}
