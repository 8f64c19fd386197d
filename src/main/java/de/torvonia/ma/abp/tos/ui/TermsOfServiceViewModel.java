package de.torvonia.ma.abp.tos.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Gets actions of the user and reacts accordingly.
 */
public abstract class TermsOfServiceViewModel extends ViewModel {
    /**
     * Each user action maps to a Completable that signals when handling of that action ends.
     */
    public abstract Completable onAction(final TermsOfServiceViewAction action);
}
