/*
 * Magnet factory that creates an OdataMetadataRepository around the scope's single RequestHelper.
 */
package de.torvonia.ma.abp.communication.metadata;

import de.torvonia.ma.abp.odata.client.util.request.RequestHelper;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class OdataMetadataRepositoryMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return OdataMetadataRepository.class;
    }
    
    @Override
    public Object create(Scope scope) {
        // RequestHelper is the repository's only dependency, and the cast relies on Magnet
        // supplying a MagnetScope.
        RequestHelper requestHelper = ((MagnetScope)scope).getSingle(RequestHelper.class, "");
        return new OdataMetadataRepository(requestHelper);
    }

}
