/*
 * Supplies the effect subject for the biometric setup screen. Each create call returns a new,
 * empty PublishSubject, and getLimit gives Magnet the "fragment" limit.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class EnterAppCodeBiometricSetupViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    /**
     * Function creates the view effect publisher for biometric setup screen.
     *
     */
    @Override
    public Object create(Scope scope) {
       return PublishSubject.<EnterAppCodeBiometricSetupViewEffect>create();
    }

    @Override
    public String getLimit() {
        return "fragment";
    }

}
