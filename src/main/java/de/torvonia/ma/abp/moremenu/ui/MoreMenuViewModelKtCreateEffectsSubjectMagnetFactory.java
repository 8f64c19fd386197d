/*
 * Magnet factory creating a new PublishSubject per call; getLimit returns "fragment", which
 * confines the instance to scopes limited to fragment.
 */
package de.torvonia.ma.abp.moremenu.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuViewModelKtCreateEffectsSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
