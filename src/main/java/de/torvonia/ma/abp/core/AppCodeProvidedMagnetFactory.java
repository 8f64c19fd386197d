/*
 * Magnet factory that builds AppCodeProvided from every AppCodeProvided.Callback the scope
 * returns, collected as one list.
 */
package de.torvonia.ma.abp.core;

import java.util.List;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class AppCodeProvidedMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return AppCodeProvided.class;
    }
    
    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // The disposal check runs before the callbacks are gathered.
        magnetScope.checkNotDisposed();
        List manyServices = magnetScope.getManyObjects(AppCodeProvided.Callback.class, "");
        return new AppCodeProvided(manyServices);
    }

}
