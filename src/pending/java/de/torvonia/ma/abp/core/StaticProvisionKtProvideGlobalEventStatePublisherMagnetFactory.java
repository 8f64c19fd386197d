package de.torvonia.ma.abp.core;

import com.android.tools.r8.GeneratedOutlineSupport;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class StaticProvisionKtProvideGlobalEventStatePublisherMagnetFactory extends InstanceFactory {
    @Override
    public Object create(Scope scope) {
        // No getType or getScoping override here, so the InstanceFactory defaults apply.
        return GeneratedOutlineSupport.outline14("PublishSubject.create()");
    }
}
