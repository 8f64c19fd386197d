/*
 * Magnet factory that assembles AppReset from all AppReset.Callback instances the scope returns
 * via getManyObjects.
 */
package de.torvonia.ma.abp.core;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppResetMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return AppReset.class;
    }
    
    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        magnetScope.checkNotDisposed();
        // The raw List goes to the AppReset constructor unchanged, in the order getManyObjects
        // returns.
        List manyServices = magnetScope.getManyObjects(AppReset.Callback.class, "");
        return new AppReset(manyServices);
    }

}
