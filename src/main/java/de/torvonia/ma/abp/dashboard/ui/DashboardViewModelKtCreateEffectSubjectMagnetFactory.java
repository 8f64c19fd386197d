/*
 * Makes a new RxJava PublishSubject on each create call. getLimit returns "fragment", the limit
 * tag Magnet uses to pick the scope that holds it. Effects sent while nothing is subscribed are
 * dropped.
 */
package de.torvonia.ma.abp.dashboard.ui;

import androidx.annotation.NonNull;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"unused"}) // Magnet Factory
public final class DashboardViewModelKtCreateEffectSubjectMagnetFactory extends InstanceFactory {

    @NonNull
    @Override
    public String getLimit() {
        return "fragment";
    }

    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }

}
