/*
 * Abstract view model contract: user actions go in through onAction as Completables, and one-off
 * effects come out through observeEffects.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class AcceptLocalFilesViewModel extends ViewModel {

    public abstract Completable onAction(AcceptLocalFilesViewAction viewAction);

    public abstract Observable<AcceptLocalFilesViewEffect> observeEffects();

}
