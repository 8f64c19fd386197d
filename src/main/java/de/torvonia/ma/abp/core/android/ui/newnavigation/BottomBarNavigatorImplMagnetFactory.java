/*
 * Creates BottomBarNavigatorImpl around the ABPNavigatorBackstack singleton taken from the scope,
 * so the navigator works on whichever backstack instance that scope holds.
 */
package de.torvonia.ma.abp.core.android.ui.newnavigation;

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class BottomBarNavigatorImplMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        // The cast to MagnetScope gives access to getSingle.
        MagnetScope magnetScope = (MagnetScope) scope;
        ABPNavigatorBackstack backstack = magnetScope.getSingle(ABPNavigatorBackstack.class, "");

        return new BottomBarNavigatorImpl(backstack);
    }

    public static Class getType() {
        return BottomBarNavigatorImpl.class;
    }
}
