/*
 * Declares the review screen's only entry point, which turns a view action into a Completable.
 */
package de.torvonia.ma.abp.activities.ui.review;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ActivityReviewViewModel extends ViewModel {

    public abstract Completable onAction(ActivityReviewViewAction action);

}
