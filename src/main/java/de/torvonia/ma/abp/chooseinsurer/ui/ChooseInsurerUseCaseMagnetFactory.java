/*
 * Magnet factory that assembles a ChooseInsurerUseCase by pulling three dependencies out of the
 * scope and passing them to its constructor.
 */
package de.torvonia.ma.abp.chooseinsurer.ui;

import de.torvonia.ma.abp.core.TimeProvider;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.odata.client.ConnectionHandlerReInitializerImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ChooseInsurerUseCaseMagnetFactory extends InstanceFactory {
    
    /**
     * Reports ChooseInsurerUseCase as the type this factory provides.
     */
    public static Class getType() {
        return ChooseInsurerUseCase.class;
    }
    
    @Override
    public Object create(Scope scope) {
        // The cast only works when Magnet passes its own MagnetScope, which exposes getSingle for
        // each dependency lookup.
        MagnetScope magnetScope = (MagnetScope) scope;
        Customization customization = magnetScope.getSingle(Customization.class, "");
        ConnectionHandlerReInitializerImpl connectionHandlerReInitializerImpl = magnetScope.getSingle(ConnectionHandlerReInitializerImpl.class, "");
        TimeProvider timeProvider = magnetScope.getSingle(TimeProvider.class, "");
        // Argument order must match the ChooseInsurerUseCase constructor: customization,
        // re-initializer, then time provider.
        return new ChooseInsurerUseCase(customization, connectionHandlerReInitializerImpl, timeProvider);
    }

}
