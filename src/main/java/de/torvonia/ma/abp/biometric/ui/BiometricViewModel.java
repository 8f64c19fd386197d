/*
 * Declares the biometric screen's view model, which takes screen actions through onAction and
 * reports each one's completion or failure as a Completable.
 */
package de.torvonia.ma.abp.biometric.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class BiometricViewModel extends ViewModel {

  public abstract Completable onAction(BiometricViewAction action);

  /** The prompts to show, one effect each. */
  public abstract Observable<BiometricViewEffect> observeEffects();
}
