/*
 * Magnet factory that creates a new RandomIdGenerator with its no-argument constructor and takes
 * nothing from the scope.
 */
package de.torvonia.ma.abp.core;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class RandomIdGeneratorMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return RandomIdGenerator.class;
    }
    
    @Override
    public Object create(Scope scope) {
        return new RandomIdGenerator();
    }

}
