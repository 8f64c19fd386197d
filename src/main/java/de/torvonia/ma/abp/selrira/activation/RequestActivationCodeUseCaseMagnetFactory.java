/*
 * Magnet factory that gives a new RequestActivationCodeUseCase the StatusRepository singleton from
 * the scope; getType names the class it produces.
 */
package de.torvonia.ma.abp.selrira.activation;

import de.torvonia.ma.abp.repository.StatusRepository;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

public final class RequestActivationCodeUseCaseMagnetFactory extends InstanceFactory {
    public Object create(Scope scope) {
        StatusRepository statusRepository = ((MagnetScope) scope).getSingle(StatusRepository.class, "");
        return new RequestActivationCodeUseCase(statusRepository);
    }

    public static Class getType() {
        Class type = RequestActivationCodeUseCase.class;
        return type;
    }
}
