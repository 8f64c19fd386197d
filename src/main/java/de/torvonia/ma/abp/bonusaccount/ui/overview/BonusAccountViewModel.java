package de.torvonia.ma.abp.bonusaccount.ui.overview;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class BonusAccountViewModel extends ViewModel {
    /**
     * Subclasses handle each view action and report the outcome as a Completable.
     */
    public abstract Completable onAction(BonusAccountViewAction bonusAccountViewAction);

    /** The states the overview renders. */
    public abstract Observable<BonusAccountViewState> observeState();

    /** One-off effects: dialogs, the filter sheet, refresh and scroll requests. */
    public abstract Observable<BonusAccountViewEffect> observeEffects();

    /** Starts feeding the state from the paging data, the filter selection and the load states. */
    public abstract void wireUp();
}
