/*
 * Magnet factory returning a new RxJava PublishSubject on each create call.
 */
package de.torvonia.ma.abp.chooseinsurer.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ChooseInsurerViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }

    /**
     * Hands Magnet the scope limit "fragment", which governs where the created subject is held.
     */
    @Override
    public String getLimit() { return "fragment"; }
}
