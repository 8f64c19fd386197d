/*
 * Magnet factory that builds CalculateRequestTypeUseCaseImpl from the scope's single Customization
 * instance.
 */
package de.torvonia.ma.abp.communication.csrf;

import de.torvonia.ma.abp.customization.Customization;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CalculateRequestTypeUseCaseImplMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return CalculateRequestTypeUseCaseImpl.class;
    }
    
    @Override
    public Object create(Scope scope) {
        // Casting to MagnetScope gives access to getSingle, so this only works when Magnet
        // supplies its own scope implementation.
        Customization customization = ((MagnetScope)scope).getSingle(Customization.class, "");
        return new CalculateRequestTypeUseCaseImpl(customization);
    }

}
