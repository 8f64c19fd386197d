/*
 * Creates a new PublishSubject of SelriraLockedStateViewEffect on each create call, and getLimit
 * reports the "fragment" limit to Magnet.
 */
package de.torvonia.ma.abp.selrira.ui.lockobserver;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ObserveSelriraLockedStateViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return io.reactivex.subjects.PublishSubject.<de.torvonia.ma.abp.selrira.ui.lockobserver.SelriraLockedStateViewEffect>create();
    }

    @Override
    public String getLimit() {
        return "fragment";
    }
}
