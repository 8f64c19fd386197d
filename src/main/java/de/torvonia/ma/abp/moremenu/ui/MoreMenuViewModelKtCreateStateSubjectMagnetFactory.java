/*
 * Magnet factory creating a BehaviorSubject with no initial value, so subscribers receive nothing
 * until the first emission; its "fragment" limit confines it to fragment-limited scopes.
 */
package de.torvonia.ma.abp.moremenu.ui;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return BehaviorSubject.create();
    }
}
