/*
 * Abstract ViewModel whose onAction turns each PromptActivationViewAction into a Completable for
 * the caller to subscribe to.
 */
package de.torvonia.ma.abp.selrira.ui.promptactivation;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class PromptActivationViewModel extends ViewModel {

    public abstract Completable onAction(final PromptActivationViewAction action);
}
