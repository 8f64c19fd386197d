/*
 * Magnet factory that builds a new SelriraUriHolder with no dependencies and reports that class
 * through getType.
 */
package de.torvonia.ma.abp.selrira;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class SelriraUriHolderMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        return new SelriraUriHolder();
    }

    public static Class getType() {
        Class type = SelriraUriHolder.class;
        return type;
    }
}
