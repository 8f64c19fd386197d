package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.util;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class FitnessAppConfigBannerFragmentKtProvideFitnessConfigBannerStatePublisherMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        // Each call asks the helper again; this factory keeps no instance of its own.
        return GeneratedOutlineSupport.outline14("PublishSubject.create()");
    }
}
