/*
 * Magnet factory that returns a brand-new PublishSubject on every create call, with no type or
 * scoping override declared here.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview;


import io.reactivex.subjects.PublishSubject;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class BonusAccountBannerFragmentKtProvideBonusAccountBannerStatePublisherMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        return PublishSubject.create();
    }
}
