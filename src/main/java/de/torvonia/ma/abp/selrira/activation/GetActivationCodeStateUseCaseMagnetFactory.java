/*
 * Magnet factory that wraps the ActivationCodeStatusRepository singleton from the scope in a new
 * GetActivationCodeStateUseCase, and reports that class from getType.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.repository.ActivationCodeStatusRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class GetActivationCodeStateUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        // The scope is cast inline because only this one getSingle call needs it.
        ActivationCodeStatusRepository activationCodeStatusRepository = ((MagnetScope) scope).getSingle(ActivationCodeStatusRepository.class, "");
        return new GetActivationCodeStateUseCase(activationCodeStatusRepository);
    }

    public static Class getType() {
        Class type = GetActivationCodeStateUseCase.class;
        return type;
    }
}
