/*
 * Magnet factory that creates a new PersistanceUseCase on every create call, wired with the
 * PersistenceStateManager singleton from the scope. The scope must be a MagnetScope for the cast
 * to succeed.
 */
package de.torvonia.ma.abp.onboarding.dsgvo;

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class PersistanceUseCaseMagnetFactory
        extends InstanceFactory {
    public static Class getType() {
        return PersistanceUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        MagnetScope magnetScope = (MagnetScope)scope;
        return new PersistanceUseCase(
                magnetScope.getSingle(PersistenceStateManager.class, "")
        );
    }
}
