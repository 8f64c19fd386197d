/*
 * Builds a new PublishSubject typed for EnterAppCodeViewEffect on each create call, with getLimit
 * returning "fragment" to bind it to a fragment-limited scope.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class EnterAppCodeViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.<EnterAppCodeViewEffect>create();
    }

    @Override
    public String getLimit() {
        return "fragment";
    }
}
