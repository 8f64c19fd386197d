/*
 * Builds NavActivityRouteProcessorImpl from the activity holder registered under
 * "MAIN_HOST_ACTIVITY_HOLDER" and the SkipAppLockOnceHolderImpl singleton, and reports the
 * concrete class as its type.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing;

import de.torvonia.ma.abp.core.android.ActivityHolder;
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NavActivityRouteProcessorImplMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        ActivityHolder activityHolder = magnetScope.getSingle(ActivityHolder.class, "MAIN_HOST_ACTIVITY_HOLDER");
        SkipAppLockOnceHolderImpl skipAppLockOnceHolder = magnetScope.getSingle(SkipAppLockOnceHolderImpl.class, "");

        return new NavActivityRouteProcessorImpl(activityHolder, skipAppLockOnceHolder);
    }

    public static Class getType() {
        return NavActivityRouteProcessorImpl.class;
    }

    /**
     * Returning "activity" binds the instance to a scope that declares the "activity" limit.
     * NavStateChanger, which depends on this processor, carries the same limit.
     */
    @Override
    public String getLimit() {
        return "activity";
    }
}
