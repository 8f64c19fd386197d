/*
 * Declares the app code definition screen contract: actions enter through onAction as a
 * Completable, while state and effects leave as separate Observables.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class AppCodeDefinitionViewModel extends ViewModel {

    public abstract Completable onAction(final AppCodeDefinitionViewAction action);

    public abstract Observable<AppCodeDefinitionViewState> observeState();

    public abstract Observable<AppCodeDefinitionViewEffect> observeEffect();
}
