package de.torvonia.ma.abp.bonusaccount.ui.overview;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

/**
 * Unlike the adapter factories, this one overrides neither getType nor getScoping.
 */
public final class BonusAccountBannerFragmentKtProvideBonusAccountBannerStatePublisherMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        return GeneratedOutlineSupport.outline14("PublishSubject.create()");
    }
}
