/*
 * Abstract ViewModel with one action, closing the prompt, which returns a Completable for the
 * caller to subscribe to.
 */
package de.torvonia.ma.abp.ratings.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class RatingsViewModel extends ViewModel {

    public abstract Completable onAction(RatingsAction.PromptClosed event);
}
