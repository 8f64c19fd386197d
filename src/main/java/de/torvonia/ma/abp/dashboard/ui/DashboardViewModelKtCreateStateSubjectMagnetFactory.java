/*
 * Makes a new RxJava BehaviorSubject on each create call, limited to the "activity" scope. It
 * starts empty, so subscribers get nothing until the first value, then always the latest one.
 */
package de.torvonia.ma.abp.dashboard.ui;

import androidx.annotation.NonNull;

import io.reactivex.subjects.BehaviorSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"unused"}) // Magnet Factory
public final class DashboardViewModelKtCreateStateSubjectMagnetFactory extends InstanceFactory {

    @NonNull
    @Override
    public String getLimit() {
        return "activity";
    }

    @Override
    public Object create(Scope scope) {
        return BehaviorSubject.create();
    }

}
