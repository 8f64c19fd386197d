/*
 * Creates a new BehaviorSubject with no initial value on each create call, so subscribers get
 * nothing until the first onNext; getLimit declares the "fragment" scope limit.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class PartnerDetailsViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
    public PartnerDetailsViewModelKtCreateStateSubjectMagnetFactory() {
    }

    public Object create(Scope scope) {
        BehaviorSubject subject = BehaviorSubject.create();
        return subject;
    }

    public String getLimit() {
        return "fragment";
    }
}
