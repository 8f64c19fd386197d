/*
 * Magnet factory that creates ClearCacheRequested from the ClearCacheRequested.Callback objects in
 * the scope, following the same pattern as AppResetMagnetFactory.
 */
package de.torvonia.ma.abp.core;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ClearCacheRequestedMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return ClearCacheRequested.class;
    }
    
    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // checkNotDisposed runs before the lookup, and then every callback bound for the type is
        // collected into one list.
        magnetScope.checkNotDisposed();
        List manyServices = magnetScope.getManyObjects(ClearCacheRequested.Callback.class, "");
        return new ClearCacheRequested(manyServices);
    }

}
