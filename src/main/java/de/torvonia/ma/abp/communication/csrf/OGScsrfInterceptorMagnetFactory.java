/*
 * Magnet factory that wires an OGScsrfInterceptor and advertises it through getType as a
 * RequestInterceptor, so lookups for RequestInterceptor receive this interceptor.
 */
package de.torvonia.ma.abp.communication.csrf;

import de.torvonia.ma.abp.odata.client.RequestInterceptor;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class OGScsrfInterceptorMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return RequestInterceptor.class;
    }
    
    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // The token holder, token provider use case and request-type calculator are each fetched
        // as singles and passed to the interceptor constructor in that order.
        OGScsrfTokenHolder ogScsrfTokenHolder = magnetScope.getSingle(OGScsrfTokenHolder.class, "");
        ProviderOGScsrfTokenUseCaseImpl providerOGScsrfTokenUseCase = magnetScope.getSingle(ProviderOGScsrfTokenUseCaseImpl.class, "");
        CalculateRequestTypeUseCaseImpl calculateRequestTypeUseCase = magnetScope.getSingle(CalculateRequestTypeUseCaseImpl.class, "");
        return new OGScsrfInterceptor(ogScsrfTokenHolder, providerOGScsrfTokenUseCase, calculateRequestTypeUseCase);
    }

}
