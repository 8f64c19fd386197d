/*
 * Magnet factory returning a new PublishSubject on each create call, limited to "fragment" so the
 * instance belongs only to fragment-limited scopes.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ChangeTaxIdViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
