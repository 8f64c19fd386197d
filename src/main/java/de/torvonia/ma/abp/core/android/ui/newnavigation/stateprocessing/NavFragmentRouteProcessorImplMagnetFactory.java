/*
 * Builds NavFragmentRouteProcessorImpl from the activity holder registered under
 * "MAIN_HOST_ACTIVITY_HOLDER". It is the fragment-side counterpart that NavStateChanger receives
 * alongside the activity route processor.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing;

import de.torvonia.ma.abp.core.android.ActivityHolder;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NavFragmentRouteProcessorImplMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        ActivityHolder activityHolder = magnetScope.getSingle(ActivityHolder.class, "MAIN_HOST_ACTIVITY_HOLDER");

        return new NavFragmentRouteProcessorImpl(activityHolder);
    }

    public static Class getType() {
        return NavFragmentRouteProcessorImpl.class;
    }

    /**
     * The "activity" limit matches the other route processor and the state changer that consumes
     * both.
     */
    @Override
    public String getLimit() {
        return "activity";
    }
}
