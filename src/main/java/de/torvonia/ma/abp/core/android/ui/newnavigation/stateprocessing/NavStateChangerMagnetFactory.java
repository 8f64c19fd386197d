/*
 * Assembles NavStateChanger from every ModuleRouteResolver in the scope, the main host activity
 * holder and both route processors. It registers the result under the simple-stack StateChanger
 * interface rather than under its own class.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation.stateprocessing;

import com.zhuinden.simplestack.StateChanger;

import de.torvonia.ma.abp.core.android.ActivityHolder;
import de.torvonia.ma.abp.core.android.ui.newnavigation.route.ModuleRouteResolver;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class NavStateChangerMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        magnetScope.checkNotDisposed();
        // getManyObjects returns every ModuleRouteResolver the scope offers, so each module can
        // add its own resolver without touching this factory.
        List<ModuleRouteResolver> routeResolvers = magnetScope.getManyObjects(ModuleRouteResolver.class, "");
        ActivityHolder activityHolder = magnetScope.getSingle(ActivityHolder.class, "MAIN_HOST_ACTIVITY_HOLDER");
        // Both processors are requested by concrete class, matching the types their factories
        // report.
        NavActivityRouteProcessorImpl activityRouteProcessor = magnetScope.getSingle(NavActivityRouteProcessorImpl.class, "");
        NavFragmentRouteProcessorImpl fragmentRouteProcessor = magnetScope.getSingle(NavFragmentRouteProcessorImpl.class, "");

        return new NavStateChanger(routeResolvers, activityHolder, activityRouteProcessor, fragmentRouteProcessor);
    }

    public static Class getType() {
        return StateChanger.class;
    }

    @Override
    public String getLimit() {
        return "activity";
    }
}
