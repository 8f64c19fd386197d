/*
 * Abstract ViewModel for the global user-state dialog that handles actions, exposes effects and
 * subscribes to global events.
 */
package de.torvonia.ma.abp.app.ui.globaldialog;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class UserStateChangedModel extends ViewModel {

    /**
     * Returns a Completable that callers subscribe to in order to run the action.
     */
    public abstract Completable onAction(UserStateChangedAction action);

    /**
     * Effects arrive as an Observable stream of UserStateChangedEffect.
     */
    public abstract Observable<UserStateChangedEffect> observeEffects();

    /**
     * Returns nothing, so callers get no handle to observe or cancel the global event
     * subscription.
     */
    public abstract void subscribeToGlobalEvents();
}
