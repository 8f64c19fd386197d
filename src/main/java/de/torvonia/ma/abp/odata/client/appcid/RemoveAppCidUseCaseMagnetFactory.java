/*
 * Builds a RemoveAppCidUseCase for the Magnet injector around the scope's single AppCidStorage
 * with the empty qualifier. This is the same lookup the interceptor factory makes. getType reports
 * the use case's class.
 */
package de.torvonia.ma.abp.odata.client.appcid;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RemoveAppCidUseCaseMagnetFactory extends InstanceFactory {
    public static Class getType() {
        return RemoveAppCidUseCase.class;
    }

    @Override public Object create(Scope scope) {
        AppCidStorage appCidStorage;
        MagnetScope magnetScope = ((MagnetScope) scope);
        AppCidStorage single = magnetScope.getSingle(AppCidStorage.class, "");
        appCidStorage = single;
        return new RemoveAppCidUseCase(appCidStorage);
    }
}
