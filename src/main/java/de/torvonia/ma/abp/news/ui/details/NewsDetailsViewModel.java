package de.torvonia.ma.abp.news.ui.details;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Abstract view model: callers pass NewsDetailsViewAction values to onAction and get a Completable
 * back.
 */
public abstract class NewsDetailsViewModel extends ViewModel {

    public abstract Completable onAction(NewsDetailsViewAction action);

}
