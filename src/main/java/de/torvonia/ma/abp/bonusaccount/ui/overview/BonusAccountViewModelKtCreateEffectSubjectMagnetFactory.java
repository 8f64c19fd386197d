/*
 * Magnet factory creating a new PublishSubject per create call and declaring "fragment" as its
 * limit through getLimit.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview;


import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class BonusAccountViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {
    public String getLimit() {
        return "fragment";
    }

    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
