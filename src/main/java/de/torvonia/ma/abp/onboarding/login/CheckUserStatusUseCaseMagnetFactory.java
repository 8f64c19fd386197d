/*
 * Magnet factory that builds a new CheckUserStatusUseCase on every create call from five
 * singletons in the scope: environment, customization, the bundle update use case, the status
 * repository and the persistence state manager.
 */
package de.torvonia.ma.abp.onboarding.login;

import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager;
import de.torvonia.ma.abp.customization.Customization;
import de.torvonia.ma.abp.customization.usecase.UpdateBundlesUseCase;
import de.torvonia.ma.abp.environment.Environment;
import de.torvonia.ma.abp.repository.StatusRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class CheckUserStatusUseCaseMagnetFactory
        extends InstanceFactory {
    public static Class getType() {
        return CheckUserStatusUseCase.class;
    }

    @Override
    public Object create(Scope scope) {
        // Any Scope that is not a MagnetScope fails this cast with ClassCastException. getSingle
        // is called once per dependency, in argument order.
        MagnetScope magnetScope = (MagnetScope)scope;
        return new CheckUserStatusUseCase(
                magnetScope.getSingle(Environment.class, ""),
                magnetScope.getSingle(Customization.class, ""),
                magnetScope.getSingle(UpdateBundlesUseCase.class, ""),
                magnetScope.getSingle(StatusRepository.class, ""),
                magnetScope.getSingle(PersistenceStateManager.class, "")
        );
    }
}
