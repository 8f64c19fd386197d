/*
 * Magnet factory that builds ProviderOGScsrfTokenUseCaseImpl from the OData metadata repository
 * and the execution utilities in the scope.
 */
package de.torvonia.ma.abp.communication.csrf;

import de.torvonia.ma.abp.communication.metadata.OdataMetadataRepository;
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class ProviderOGScsrfTokenUseCaseImplMagnetFactory extends InstanceFactory {
    
    public static Class getType() {
        return ProviderOGScsrfTokenUseCaseImpl.class;
    }
    
    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope) scope;
        // ExecutionUtilsImpl is requested by its concrete class, so it must be bound under that
        // class and not under an interface.
        OdataMetadataRepository odataMetadataRepositoryUseCase = magnetScope.getSingle(OdataMetadataRepository.class, "");
        ExecutionUtilsImpl executionUtils = magnetScope.getSingle(ExecutionUtilsImpl.class, "");
        return new ProviderOGScsrfTokenUseCaseImpl(odataMetadataRepositoryUseCase, executionUtils);
    }

}
