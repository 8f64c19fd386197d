/*
 * Magnet factory that creates a BehaviorSubject with no initial value, so subscribers get nothing
 * until the first item, and ties it to a "fragment"-limited scope.
 */
package de.torvonia.ma.abp.activities.ui.details;


import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityDetailsViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {
    @Override
    public String getLimit() {
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return BehaviorSubject.create();
    }

}
