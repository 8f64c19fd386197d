/*
 * Magnet factory that creates an OGScsrfTokenHolder whose token starts as null and that takes
 * nothing from the scope.
 */
package de.torvonia.ma.abp.communication.csrf;

import magnet.Scope;
import magnet.internal.InstanceFactory;

public final class OGScsrfTokenHolderMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return OGScsrfTokenHolder.class;
    }
    
    @Override
    public Object create(Scope scope) {
        return new OGScsrfTokenHolder();
    }

}
