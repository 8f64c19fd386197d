/*
 * Magnet instance factory returning a new RxJava PublishSubject on each create call; the subject
 * passes only later emissions to its subscribers.
 */
package de.torvonia.ma.abp.moremenu.ui;

import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class MoreMenuBannerFragmentKtProvideMoreMenuBannerStatePublisherMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
