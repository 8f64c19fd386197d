/*
 * Supplies a new PublishSubject each time Magnet calls create, and getLimit reports "fragment" as
 * the scope limit. A PublishSubject keeps no value, so late subscribers miss earlier emissions.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PartnerMapViewModelKtProvideEffectSubjectMagnetFactory extends InstanceFactory {
    public PartnerMapViewModelKtProvideEffectSubjectMagnetFactory() {
    }

    public Object create(Scope scope) {
        PublishSubject subject = PublishSubject.create();
        return subject;
    }

    public String getLimit() {
        return "fragment";
    }
}
