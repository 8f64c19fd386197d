/*
 * Abstract Android ViewModel for the splash screen that turns view actions into a Completable.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class SplashScreenViewModel extends ViewModel {

    /**
     * Callers subscribe to the returned Completable to learn when the action has finished or
     * failed.
     */
    public abstract Completable onAction(SplashScreenViewAction action);
}
