/*
 * Creates a new BehaviorSubject on every create call, under the "fragment" scope limit. Unlike the
 * map package's effect factory, this subject replays its latest value to new subscribers.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PartnerListViewModelKtProvideEffectSubjectMagnetFactory extends InstanceFactory {
    public PartnerListViewModelKtProvideEffectSubjectMagnetFactory() {
    }

    public Object create(Scope scope) {
        BehaviorSubject subject = BehaviorSubject.create();
        return subject;
    }

    public String getLimit() {
        return "fragment";
    }
}
