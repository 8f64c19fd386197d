/*
 * Base view model for bonus activity details, where each action is handled as a Completable.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class BonusActivityDetailsViewModel extends ViewModel {
    abstract public Completable onAction(BonusActivityDetailsAction action);
}
