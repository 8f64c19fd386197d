/*
 * Creates a KeyboardUtils that needs nothing from the scope and registers it under its own class.
 */
package de.torvonia.ma.abp.core.android.ui.util;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class KeyboardUtilsMagnetFactory extends InstanceFactory {

    @Override
    public Object create(Scope scope) {
        return new KeyboardUtils();
    }

    public static Class getType() {
        return KeyboardUtils.class;
    }
}
