/*
 * Builds CreateSessionIfNecessaryUseCaseImpl but reports the CreateSessionIfNecessaryUseCase
 * interface as its type. It combines session id creation, the SessionIdHolder and the device
 * activation check, all taken from the scope.
 */
package de.torvonia.ma.abp.selrira.session;

import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase;

import magnet.Scope;
import magnet.internal.InstanceFactory;
import magnet.internal.MagnetScope;

@SuppressWarnings("unchecked")
public final class CreateSessionIfNecessaryUseCaseImplMagnetFactory extends InstanceFactory {

	public static Class getType() {
		return CreateSessionIfNecessaryUseCase.class;
	}

	@Override
	public Object create(final Scope scope) {
		// Resolving CreateSessionIdUseCase also resolves the OTP use case and session repository
		// behind it, so their dependencies must all be available.
		CreateSessionIdUseCase createSessionIdUseCase = ((MagnetScope) scope).getSingle(CreateSessionIdUseCase.class, "");
		SessionIdHolder sessionIdHolder = ((MagnetScope) scope).getSingle(SessionIdHolder.class, "");
		IsDeviceActivatedUseCase isDeviceActivatedUseCase = ((MagnetScope) scope).getSingle(IsDeviceActivatedUseCase.class, "");

		return new CreateSessionIfNecessaryUseCaseImpl(createSessionIdUseCase, sessionIdHolder, isDeviceActivatedUseCase);
	}
}
