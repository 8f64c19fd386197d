/*
 * Magnet factory returning a new RxJava PublishSubject, which forwards only the events emitted
 * after a subscriber attaches.
 */
package de.torvonia.ma.abp.core;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideGlobalEventStatePublisherMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
