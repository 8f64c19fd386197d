/*
 * Supplies RequestPermissionFragment under the RequestPermission type.
 */
package de.torvonia.ma.abp.core.android.ui.permissions;

import magnet.Scope;
import magnet.Scoping;
import magnet.internal.InstanceFactory;

public final class RequestPermissionFragmentMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new RequestPermissionFragment();
    }

    public static Class getType() {
        return RequestPermission.class;
    }

    /**
     * UNSCOPED means the scope keeps no instance, so every lookup builds a new fragment.
     */
    @Override
    public Scoping getScoping() {
        return Scoping.UNSCOPED;
    }
}
