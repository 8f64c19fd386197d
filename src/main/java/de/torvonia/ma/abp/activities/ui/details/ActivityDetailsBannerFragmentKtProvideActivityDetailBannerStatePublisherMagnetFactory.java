/*
 * Magnet factory whose create returns a new PublishSubject each call, without reading anything
 * from the scope.
 */
package de.torvonia.ma.abp.activities.ui.details;


import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ActivityDetailsBannerFragmentKtProvideActivityDetailBannerStatePublisherMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }

}
