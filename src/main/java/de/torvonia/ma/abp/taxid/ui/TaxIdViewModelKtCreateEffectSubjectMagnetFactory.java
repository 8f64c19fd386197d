/*
 * Returns a new PublishSubject from each create call.
 */
package de.torvonia.ma.abp.taxid.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

import org.jetbrains.annotations.NotNull;

public final class TaxIdViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    @Override
    @NotNull
    public Object create(@NotNull Scope _scope) {
        return PublishSubject.create();
    }

    @NotNull
    @Override
    public String getLimit() {
        // The fragment limit ties where this subject may be kept to scopes that carry that limit.
        return "fragment";
    }
}
