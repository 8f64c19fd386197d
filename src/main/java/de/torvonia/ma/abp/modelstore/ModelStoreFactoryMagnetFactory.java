/*
 * Magnet instance factory that returns a new ModelStoreFactory on every create call and reports
 * that class as its type.
 */
package de.torvonia.ma.abp.modelstore;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class ModelStoreFactoryMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return ModelStoreFactory.class;
    }

    @Override
    public Object create(Scope scope) {
        return new ModelStoreFactory();
    }
}
