package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Class EnterAppCodeBiometricSetupViewModel
 * View model class for biometric setup screen.
 *
 */
public abstract class EnterAppCodeBiometricSetupViewModel extends ViewModel {

    /**
     * Handles one user action; the returned Completable carries the resulting work.
     */
    public abstract Completable onAction(EnterAppCodeBiometricSetupViewAction action);
}
