/*
 * Gives Magnet a new RxJava PublishSubject on every create call and reads nothing from the scope.
 */
package de.torvonia.ma.abp.dashboard.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

@SuppressWarnings({"unused"}) // Magnet Factory
public final class DashboardBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }

}
